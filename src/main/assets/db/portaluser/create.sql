-- portaluser: tables of the chat group DAOs
create table if not exists chat_group (gid integer primary key, name text, type integer default 0, creater_id integer, create_name text, group_sub_type integer default 0, biz_info text, config text, bulletin text, state integer default 1, descs text, user_limit integer default 0, update_time integer default 0, session_id integer default 0, member_update_time integer default 0, person_update_time integer default 0, save_contacts integer default 0);
create table if not exists chat_group_member (group_id integer not null, member_id integer not null, type integer default 0, name text, name_en text, name_tc text, first_letter text, role integer default 0, update_time integer default 0);
create table if not exists chat_group_person (group_id integer not null, person_id integer not null, name text, name_en text, name_tc text, first_letter text, first_letter_en text, dept_id integer, full_spell text, short_spell text, role integer default 0, last_update integer default 0);
create table if not exists chat_group_ver (id integer primary key, ver integer default 0);
-- public services
create table if not exists public_srv (sid integer primary key, name text, descs text, app_id text, is_force integer default 0, is_my integer default 0, is_new integer default 0);
create table if not exists public_srv_menu (sid integer not null, level integer, show_text text, type integer, value text);
create table if not exists need_public_srv (sid integer primary key, update_time integer default 0);
create table if not exists need_download_public_srv_icon (sid integer primary key, download_url text, update_time integer default 0);
-- chat sessions (column order is read by position in ChatDAO.buildSessionVO)
create table if not exists chat_session (local_session_id text primary key, server_session_id integer default 0, session_type integer, type_id integer, max_msg_index integer default 0, user_read_index integer default 0, set_session_top_time integer default 0, last_active_time integer default 0, last_msg_content text, last_sender_id integer default 0, last_sender_name text, last_msg_stats integer default 0, user_config text, draft text, need_show integer default 0, notification_flag integer default 0, creater_name text, type_name text, p_msg_notify_off integer default 0, m_msg_notify_off integer default 0, at_state integer default 0, at_msg_id integer default -100, at_msg_index integer default -100, report_flag integer default 0, show_index integer default 0);
create table if not exists chat_session_extensional_property (local_session_id text not null, key text not null, value text);
create table if not exists chat_session_last_time (last_time integer default 0);
create table if not exists publicsrv_chat_session_last_time (last_time integer default 0);
create table if not exists broadcast_state (msg_id integer primary key, msg_state integer);
create table if not exists broadcast_version (msg_id integer primary key, last_update integer);
create table if not exists broadcast_report (msg_id integer, user_id integer, user_name text, dept_id integer, mobile_report integer default 0, pc_report integer default 0, short_spell text);
create table if not exists broadcast_receiver (msg_id integer, receiver_id integer, receiver_name text, dept_id integer, receiver_type integer, short_spell text);
create table if not exists broadcast_receiver_state (msg_id integer primary key);
create table if not exists msg_sound_text (msg_id integer, convert_state integer, convert_text text, text_show_state integer);
create table if not exists search_history (session_id integer, search_key text, search_time integer);
create table if not exists session_filters (id integer primary key, state integer default 0);
-- files (kk_file, group_file and download_record are read by position)
create table if not exists kk_file (path text, url text, available integer default 0, mine_type integer default 0, create_time integer, size integer, from_type integer, from_value integer, sub_from integer, name text, last_modify_time integer, action_type integer, file_id integer default 0, file_version_id integer default 0);
create table if not exists group_file (local_id text primary key, path text, name text, url text, mime_type integer, create_time integer, size integer, action_type integer, group_id integer, sender_id integer);
create table if not exists download_record (rid text primary key, task_type integer, save_path text, name text, create_time integer, mine_type integer, task_state integer, size integer, finish_part integer default 0, file_id integer, file_version_id integer, session_id text);
-- kan (read by position)
create table if not exists kan_info (kan_id integer primary key, title text, attachment text, creater integer, create_time integer, state integer, max_index integer, available_comment_count integer, receiver_count integer, receiver_summary text, relative_message_session_id integer, relative_message_id integer, confirm_state integer default 0, receiver_include_creater integer default 0);
create table if not exists kan_sync_time (last_time integer default 0);
-- vpn (read by position)
create table if not exists user_vpn (auto_login integer default 0, ip_address text, port text, vpn_username text, vpn_password text, vpn_domain text);
-- collection
create table if not exists collection_msg (id integer, msg_id text primary key, content_type integer, content text, sender integer, sender_name text, source text, last_update_time integer);
create table if not exists collection_res (msg_id text, res_id integer, save_path text, server_url text, mime_type text, res_state integer default 0, file_size integer, primary key (msg_id, res_id));
-- contacts
create table if not exists person (pid integer primary key, login_name text, name text, ename text, name_tc text, department_id integer, position text, position_tc text, sex integer, full_spell text, short_spell text, phone text, telephone text, short_no text, email text, user_level integer, signature text, s_last_update integer, c_last_update integer, user_state integer, source text, source_id text, region text, birthday text, job_number text, alias_name text);
create table if not exists person_icon (pid integer primary key, icon_url text, s_last_update integer, c_last_update integer);
create table if not exists favorite_person (pid integer primary key);
create table if not exists nick_name (user_id integer primary key, nick_name text, name text, english_name text);
create table if not exists contacts_data_version (type integer primary key, timestamp integer);
create table if not exists department (did integer primary key, parent_id integer, name text, ename text, name_tc text, real_id integer, category_id text, sort_id integer, m_last_update integer);
create table if not exists department_category (cate_id text primary key, cate_name text, priority integer);
create table if not exists department_member2 (did integer not null, member_id integer not null, sort_id integer, is_default integer, last_time integer, primary key (did, member_id));
create table if not exists department_visible (did integer primary key);
create table if not exists department_hide_rules (did integer primary key, visible integer);
create table if not exists user_action (event_id integer, event_desc text, time_stamp integer);
create table if not exists function_plugin_status (plugin_code text primary key, is_on integer);
-- single-row tables that the DAOs only update
insert into user_vpn (auto_login) select 0 where not exists (select 1 from user_vpn);
insert into kan_sync_time (last_time) select 0 where not exists (select 1 from kan_sync_time);
insert into chat_session_last_time (last_time) select 0 where not exists (select 1 from chat_session_last_time);
insert into publicsrv_chat_session_last_time (last_time) select 0 where not exists (select 1 from publicsrv_chat_session_last_time);
create table if not exists workspace_ad_info (id integer primary key, state integer, last integer, picurl text, linkurl text, pic_savepath text, loadState integer default 0);
create table if not exists email (uid text primary key, status integer default 0, send_time text, is_new integer default 0, data text);
create table if not exists collection_face (identify text primary key, uri text, save_path text, width integer, height integer, size integer, sort_id integer, timestamp integer);
create table if not exists emoji_package (package_id integer primary key, name text, descs text, icon_uri text, icon_path text, preview_url text, sub_state integer default 0);
-- engine config DAO
create table if not exists reliable_https_url (url text primary key);
-- frequent apps of the new workbench (AppBeanDAO, AppBeanModule)
create table if not exists user_app_frequent (app_id text primary key, save_path text, app_name text, type integer, subType text, app_status integer, native_app_id text, ota_url text, app_version integer, install_version integer, download_version integer, online_url text, app_available text, item_position integer default 0, item_edit_position integer default 0);
-- a session's files and their sync version (IMFileDao reads IM_file and IM_file_last_time by position)
create table if not exists IM_file (F_sessionId integer not null, F_fileId integer not null, F_msgId integer default 0, F_creater integer, F_fileName text, F_lastVersionId integer, F_lastEditor integer, F_lastEditorName text, F_lastUpdate integer, F_lastSize integer, F_lastUri text, F_operType integer, F_state integer, F_isFolder integer, F_folderContent text, primary key (F_sessionId, F_fileId));
create table if not exists IM_file_last_time (F_sessionId integer primary key, F_lastUpdate integer default 0);
