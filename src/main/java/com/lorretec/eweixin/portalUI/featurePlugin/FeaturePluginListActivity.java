/*
 * Shows the feature plugins from FeaturePluginManager in a list, each row with its name, an on or
 * off status text and, for one plugin, an icon. childOnCreate loads the list once, binds
 * InnerAdapter to the ListView and registers InnerReceiver for two plugin broadcasts. Each
 * broadcast becomes a CMD_REFRESH_PLUGIN message for innerHander, which fetches the full list
 * again and redraws the rows. Tapping a row hands that plugin to the manager to open its
 * configuration view, and onDestroy unregisters the receiver.
 */
package com.lorretec.eweixin.portalUI.featurePlugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePlugin;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.List;

/**
 * 功能插件列表
 */
public class FeaturePluginListActivity extends TitleManageActivity {

    private InnerAdapter adapter;
    private InnerReceiver innerReceiver;

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that builds the
     * activity, and the list refresh happens there. Each refresh replaces the adapter's whole
     * list.
     */
    private Handler innerHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == CMD_REFRESH_PLUGIN){
                List<FeaturePlugin> plugins = FeaturePluginManager.getInstance().getAllFeaturePlugin();
                adapter.setData(plugins);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private static final int CMD_REFRESH_PLUGIN = 1;

    /**
     * The layout must be set before any findViewById call, and the adapter is created before the
     * receiver is registered so that a refresh message always finds a non-null adapter.
     */
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_feature_plugin_list);
        ((TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(getResources().getString(R.string.r_m05_l_btn_tools));
        List<FeaturePlugin> plugins = FeaturePluginManager.getInstance().getAllFeaturePlugin();
        ListView listView = (ListView) findViewById(com.jrmf360.rplib.R.id.ll_add_card);
        adapter = new InnerAdapter();
        adapter.setData(plugins);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeaturePlugin plugin = (FeaturePlugin) adapter.getItem(position);
                FeaturePluginManager.getInstance().startFeaturePluginConfigView(FeaturePluginListActivity.this,plugin);
            }
        });
        innerReceiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EWeixin.KK.syncFeaturePluginEnd");
        intentFilter.addAction("EWeixin.KK.featurePluginChange");
        // Only broadcasts from senders holding the Constants.KK_BC_SECURE permission are
        // delivered, and the null scheduler means onReceive runs on the main thread.
        registerReceiver(innerReceiver,intentFilter, Constants.KK_BC_SECURE,null);
    }

    @Override
    protected void onDestroy() {
        // The null check and reset make a second call skip unregisterReceiver, which would
        // otherwise throw for a receiver that is no longer registered.
        if(innerReceiver != null){
            unregisterReceiver(innerReceiver);
            innerReceiver = null;
        }
        super.onDestroy();
    }


    /**
     * Holds the list reference it is given; getCount, getItem and getView expect setData to have
     * been called with a non-null list first.
     */
    private class InnerAdapter extends BaseAdapter{
        private List<FeaturePlugin> pluginList;

        public void setData(List<FeaturePlugin> plugins){
            pluginList = plugins;
        }

        @Override
        public int getCount() {
            return pluginList.size();
        }

        @Override
        public Object getItem(int position) {
            return pluginList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a row is inflated and its three views cached in a ViewHolder tag
            // only once, and later reuses read the holder back instead of searching the row again.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(FeaturePluginListActivity.this,R.layout.activity_feature_plugin_list_item,null);
                holder.pluginName = (TextView) convertView.findViewById(R.id.tv_plugin_name);
                holder.pluginState = (TextView) convertView.findViewById(R.id.tv_plugin_status);
                holder.pluginIcon = (ImageView)convertView.findViewById(R.id.tv_plugin_icon);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            FeaturePlugin plugin = pluginList.get(position);
            holder.pluginName.setText(plugin.displayName);
            if(plugin.isTurnOn){
                holder.pluginState.setText(getResources().getString(R.string.m05_str_featurepluginlist_have_done));
            }else{
                holder.pluginState.setText(getResources().getString(R.string.m05_str_featurepluginlist_not_done));
            }
            // Only the plugin whose display name equals the email-aide string gets an icon; every
            // other row clears its background with 0, because a recycled row could still carry
            // that icon.
            if(plugin.displayName.equals(getResources().getString(R.string.m05_str_featurepluginlist_email_aide))){
                holder.pluginIcon.setBackgroundResource(R.drawable.icon_feature_email_assit);
            }else{
                holder.pluginIcon.setBackgroundResource(0);
            }
            return convertView;
        }
    }

    private static class ViewHolder{
        public TextView pluginName;
        public TextView pluginState;
        public ImageView pluginIcon;
    }

    private class InnerReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver does no work itself; both registered actions lead to the same full
            // refresh on innerHander.
            Message msg = new Message();
            msg.what = CMD_REFRESH_PLUGIN;
            innerHander.sendMessage(msg);
        }
    }
}
