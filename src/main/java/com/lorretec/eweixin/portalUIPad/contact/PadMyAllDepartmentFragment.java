/*
 * Lists every department the current user belongs to, under a title taken from the fragment
 * arguments. Tapping a row opens ShowDeptActivity with that department's ID in the init_deptId
 * extra. The list is read once when initCustomView runs initView, and no listeners refresh it
 * afterwards.
 */
package com.lorretec.eweixin.portalUIPad.contact;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portalUI.contact.ShowDeptActivity;
import com.lorretec.eweixin.portalUIPad.base.ChildBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户所属的全部部门
 */
public class PadMyAllDepartmentFragment extends ChildBaseFragment{


    private View childRootView;
    ListView listView;
    MyDeptAdapter adapter;

    @Override
    public View getViewLayout() {
        // The inflated root is kept so initView can find the list inside it.
        childRootView = View.inflate(context, R.layout.pad_my_depts_layout, null);
        return childRootView;
    }

    @Override
    public void initCustomView() {
        initView();
    }

    @Override
    public void addNesseryEventListener() {

    }

    @Override
    public void removeNesseryEventListener() {

    }

    /**
     * Returns null because this fragment posts no UI messages.
     */
    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return null;
    }


    private void initView() {
        // Requires arguments carrying a "title" string, which is written into the base fragment's
        // title view.
        String title = getArguments().getString("title");
        this.title.setText(title);
        listView = (ListView)childRootView.findViewById(R.id.exit_space);
        List<DeptInfo> vDeptList = ContactModule.getInstance().getPersonAllDeptInfos(UserManager.getInstance().getCurrUserID());
        adapter = new MyDeptAdapter(vDeptList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeptInfo deptInfo = (DeptInfo) adapter.getItem(position);
                Intent intent = new Intent(context,ShowDeptActivity.class);
                // The receiving activity uses init_deptId to open at this department.
                intent.putExtra("init_deptId",deptInfo.departmentID);
                context.startActivity(intent);

            }
        });
    }


    /**
     * Wraps the department list passed to its constructor, replacing the empty default list.
     */
    class MyDeptAdapter extends BaseAdapter{
        List<DeptInfo> infos = new ArrayList<>();
        public MyDeptAdapter(List<DeptInfo> deptLevelInfos){
            infos = deptLevelInfos;
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row ID, since departments are looked up by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeptInfo deptInfo = infos.get(position);
            // Recycled rows are reused and only their name, hidden description and icon are reset
            // below.
            if(convertView == null){
                convertView = View.inflate(context,R.layout.contact_item_layout,null);
            }

            TextView tvName = (TextView)convertView.findViewById(R.id.vpn_username);
            tvName.setText(deptInfo.departmentName);


            TextView description = (TextView)convertView.findViewById(R.id.title);
            description.setVisibility(View.GONE);


            ImageView iconImage = (ImageView)convertView.findViewById(R.id.icon);

            iconImage.setBackgroundResource(R.drawable.dept_icon);

            return convertView;
        }
    }



}
