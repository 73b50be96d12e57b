-- portalcommon: tables of the portal DAOs (client update, app categories, dynamic table version)
create table if not exists dynamic_table_ver (version integer);
create table if not exists newest_client_version (normal_key text primary key, version_code text, package_size integer, inner_version integer, is_force_update integer, digest text, descs text, version_visible text, package_desc_type integer);
create table if not exists dialog_flag (normal_key text primary key, version text, install_flag integer, down_flag integer);
create table if not exists app_category (cid text primary key, name text, priority integer, name_en text, name_zh_hk text);
-- feature plugins (FeaturePluginDAO), recent searches (SearchLateDAO, read by position), account-switch links (SwitchRelationModule, read by position)
create table if not exists function_plugin (plugin_code text primary key, icon text, display_name text, config_view text, main_view text, plugin_class text, default_is_on integer default 0);
insert or ignore into function_plugin (plugin_code, icon, display_name, config_view, main_view) values ('emailAssit', 'icon_feature_email_assit', '邮件助手', 'com.lorretec.eweixin.portalUI.email.ConfigActivity', 'com.lorretec.eweixin.portalUI.email.EmailListActivity');
create table if not exists user_search (pid integer, search_id text primary key, name text, update_time integer, type integer, sessionType integer);
create table if not exists relation (user_id text not null, relation_id text not null);
-- contacts: ContactDAO and ContactSyncHelper keep most contact tables here
create table if not exists person (pid integer primary key, login_name text, name text, ename text, name_tc text, department_id integer, position text, position_tc text, sex integer, full_spell text, short_spell text, phone text, telephone text, short_no text, email text, user_level integer, signature text, s_last_update integer, c_last_update integer, user_state integer, source text, source_id text, region text, birthday text, job_number text, alias_name text, positionEn text, positionDesc text);
create table if not exists person_icon (pid integer primary key, icon_url text, s_last_update integer, c_last_update integer);
create table if not exists contacts_data_version (type integer primary key, timestamp integer);
create table if not exists department (did integer primary key, parent_id integer, name text, ename text, name_tc text, real_id integer, category_id text, sort_id integer, m_last_update integer, type integer, child_inherit integer, s_last_update integer, member_count integer, address text, detp_type integer, level integer, name_zh_hk text, path text, parent_org_count integer, layer_id text);
create table if not exists department_category (cate_id text primary key, cate_name text, priority integer);
create table if not exists department_member2 (did integer not null, member_id integer not null, sort_id integer, is_default integer, last_time integer, primary key (did, member_id));
-- idle-timeout lock: TimerDetectedModule keeps the last interaction time
create table if not exists user_interaction_lasttime (id integer primary key, last_time text);
-- start-up advertisements (AdvertisementDAO), read by the login screen before anyone logs in
create table if not exists advertisement (id integer primary key, local_path text, interval integer default 3, page_url text, shown integer default 0);
