/*
 * Lists every department the current user belongs to and opens the one that is tapped.
 * childOnCreate reads the launch extras and sets the title. It then fetches the user's departments
 * from ContactModule by the current user ID and hands them to MyDeptAdapter, which draws each one
 * as a row. The click listener reads the flags stored earlier to decide where a tap goes. With
 * from_choose set, it opens SelectDeptActivity with canSelectDept and the department ID; otherwise
 * it opens ShowDeptActivity with the ID alone.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 显示我的所有部门
 */
public class MyAllDepartmentActivity extends ChooseBaseActivity {
	ListView listView;
	MyDeptAdapter adapter;
	/**
	 * Kept as fields so the click listener can read the values parsed once in childOnCreate.
	 */
	boolean fromChoose = false;// 是否来自选择部门
	boolean canSelectDept = false;

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.m03_my_depts);
		// Both flags fall back to false when the launching intent omits them, which sends taps to
		// the plain view screen.
		fromChoose = getIntent().getBooleanExtra("from_choose", false);
		canSelectDept = getIntent().getBooleanExtra("canSelectDept", false);
		String title = getIntent().getStringExtra("title");
		setTitleName(title);
		listView = (ListView) findViewById(R.id.exit_space);
		List<DeptInfo> deptInfos = ContactModule.getInstance().getPersonAllDeptInfos(UserManager.getInstance().getCurrUserID());
		adapter = new MyDeptAdapter(deptInfos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItem returns the DeptInfo at the same index getView drew, so the tapped row
				// maps straight to its department.
				DeptInfo deptInfo = (DeptInfo) adapter.getItem(position);
				if(fromChoose){//选择部门
					Intent intent = new Intent(MyAllDepartmentActivity.this,SelectDeptActivity.class);
					// Passed on unchanged, so the selection screen gets the same setting this
					// screen was launched with.
					intent.putExtra("canSelectDept",canSelectDept);
					intent.putExtra("init_deptId",deptInfo.departmentID);
					startActivity(intent);
				}else{//打开部门查看
					Intent intent = new Intent(MyAllDepartmentActivity.this.context,ShowDeptActivity.class);
					intent.putExtra("init_deptId",deptInfo.departmentID);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onClickBack() {
		super.onClickBack();
		// Closes the screen after the base class has handled the back click.
		finish();
	}

	/**
	 * 部门数据适配器
	 */
	class MyDeptAdapter extends BaseAdapter {

		List<DeptInfo> infos;

		public MyDeptAdapter(List<DeptInfo> infos) {
			this.infos = new ArrayList<DeptInfo>();
			this.infos = infos;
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
			// The row position serves as the ID, so IDs change if the list order changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DeptInfo deptInfo = infos.get(position);
			// A recycled row is reused and a new one is inflated only when none is given; every
			// view below is set on each call, so a reused row never keeps another department's
			// data.
			if(convertView == null){
				convertView = View.inflate(context,R.layout.contact_item_layout,null);
			}
			TextView titleText = (TextView)convertView.findViewById(R.id.vpn_username);
			titleText.setText(deptInfo.departmentName);
			// 不显示标题
			TextView sectionText = (TextView)convertView.findViewById(R.id.title);
			// The section header in the shared row layout is hidden, since this list is not
			// grouped.
			sectionText.setVisibility(View.GONE);

			// 设置默认图标
			ImageView contactItemIcon = (ImageView)convertView.findViewById(R.id.icon);
			contactItemIcon.setBackgroundResource(R.drawable.dept_icon);

			return convertView;
		}
	}
}
