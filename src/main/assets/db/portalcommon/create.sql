-- portalcommon: tables of the portal DAOs (client update, app categories, dynamic table version)
create table if not exists dynamic_table_ver (version integer);
create table if not exists newest_client_version (normal_key text primary key, version_code text, package_size integer, inner_version integer, is_force_update integer, digest text, descs text, version_visible text, package_desc_type integer);
create table if not exists dialog_flag (normal_key text primary key, version text, install_flag integer, down_flag integer);
create table if not exists app_category (cid text primary key, name text, priority integer, name_en text, name_zh_hk text);
