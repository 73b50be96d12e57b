/*
 * Lets the user choose how many days mail is kept, offering 3 or 7 in a list whose checked row
 * matches EmailModule's stored period. Tapping a row or its checkbox starts a worker thread that
 * calls setMaintainPeroid and posts ACTION_SETTING_CHANGE, with the result code and the chosen
 * days, to handler. The handler closes the waiting dialog, shows a toast, and then either moves
 * the selection or redraws the list unchanged.
 */
package com.lorretec.eweixin.portalUI.email;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;

/**
 * 邮件保留时间
 */
public class ConfigActivity2 extends TitleManageActivity{
    /**
     * ACTION_SETTING_CHANGE works out to 1001 and is the only case in handler's switch.
     */
    public static final int HANDLE_MASK = 1000;
    public static final int ACTION_SETTING_CHANGE = HANDLE_MASK + 1;
    public String TAG = "ConfigActivity2";
    TextView backTextView;
    ListView settingList;
    InnerAdaptor adaptor;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_email_config2);
        setTitleName("");
        backTextView = (TextView) findViewById(R.id.symbol_row_one_9);
        setBackText("邮件保留天数");
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigActivity2.this.finish();
            }
        });
        settingList = (ListView) findViewById(R.id.setting_list);
        // Choices are stored as strings and parsed with Integer.parseInt wherever they are used,
        // so each entry must be a plain integer.
        ArrayList<String> list = new ArrayList<>();
        list.add("3");
        list.add("7");
        adaptor = new InnerAdaptor(list);
        // Checks the row whose number equals the stored period; if the period is neither 3 nor 7,
        // no row is checked.
        adaptor.setSelect(EmailModule.getInstance().getMaintainPeroid());
        settingList.setAdapter(adaptor);
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final int day = Integer.parseInt((String)adaptor.getItem(position));
                // Choosing the period already stored does nothing and opens no dialog.
                if(EmailModule.getInstance().getMaintainPeroid() == day){
                    return;
                }
                WaittingDialog.initWaittingDialog(ConfigActivity2.this,"请稍候...");
                new Thread() {
                    @Override
                    public void run() {
                        // Runs off the main thread. arg1 receives the result code and arg2 the
                        // chosen days, so handler can report both.
                        int ret = EmailModule.getInstance().setMaintainPeroid(day);
                        Message msg = handler.obtainMessage();
                        msg.what = ACTION_SETTING_CHANGE;
                        msg.arg1 = ret;
                        msg.arg2 = day;
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        });

    }

    class InnerAdaptor extends BaseAdapter {
        ArrayList<String> contentList;
        /**
         * Holds a day count rather than a string; getView compares each row's parsed value against
         * it.
         */
        int selectStr;
        public void setSelect(int select){
            selectStr = select;
            notifyDataSetChanged();
        }
        public InnerAdaptor(ArrayList<String> list){
            contentList = list;
        }
        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public Object getItem(int i) {
            return contentList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {
            final String dayStr = contentList.get(i);
            // Rows are recycled, so the code below resets the text, the checked state and the
            // listener on every call instead of keeping an old row's values.
            if(view == null)
                view = View.inflate(ConfigActivity2.this, R.layout.email_setting_item,null);

            TextView textView = (TextView) view.findViewById(R.id.oauth_login_view);
            CheckBox check = (CheckBox) view.findViewById(R.id.sendMsgStr);
            textView.setText(dayStr+"天");
            if(Integer.parseInt(dayStr) == selectStr){
                check.setChecked(true);
            }else{
                check.setChecked(false);
            }
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking a CheckBox toggles it before this listener runs, so the box for the
                    // current period is checked again to keep it selected.
                    if(EmailModule.getInstance().getMaintainPeroid() == Integer.parseInt(dayStr)){
                        ((CheckBox) view).setChecked(true);
                        return;
                    }
                    WaittingDialog.initWaittingDialog(ConfigActivity2.this,"请稍候...");
                    new Thread() {
                        @Override
                        public void run() {
                            // Same path as the row click, using this row's parsed day.
                            int ret = EmailModule.getInstance().setMaintainPeroid(Integer.parseInt(dayStr));
                            Message msg = handler.obtainMessage();
                            msg.what = ACTION_SETTING_CHANGE;
                            msg.arg1 = ret;
                            msg.arg2 = Integer.parseInt(dayStr);
                            handler.sendMessage(msg);
                        }
                    }.start();
                }
            });
            return view;
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Closed for every message, before the switch.
            WaittingDialog.endWaittingDialog();
            switch (msg.what) {
                case ACTION_SETTING_CHANGE: {
                    int ret = msg.arg1;
                    int days = msg.arg2;
                    // For example, choosing 3 with result 0 shows a toast naming 3, and
                    // setSelect(3) redraws so that only the 3 row is checked. A nonzero result
                    // such as 5 appears in the toast, and the redraw restores the checkboxes from
                    // the unchanged selectStr.
                    if (ret == 0) {
                        CustemToast.showToast(ConfigActivity2.this,"保留时间修改为 "+days+" 天");
                        adaptor.setSelect(days);

                    } else {
                        CustemToast.showToast(ConfigActivity2.this,"修改失败 : "+ret);
                        adaptor.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    };
}
