-- 166: the idle-timeout lock keeps the user's last interaction time (TimerDetectedModule)
create table if not exists user_interaction_lasttime (id integer primary key, last_time text);
