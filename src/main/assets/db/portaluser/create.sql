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
