/*
 * Builds the pad "show my QR code" panel for the current user: it inflates a layout, fills in the
 * avatar, name and position, and renders a QR bitmap from the user ID. `getItemView` inflates the
 * layout and hands it to `initUI`, which wires the views and loads the data. The close button runs
 * a pop-dialog animation on the item's view and then calls `finish()`. `addRefreshStrategy`
 * registers text, image and layout sizing strategies against view IDs on the inherited
 * `viewRefresher`.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.QRcodeUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogAnimation;

public class ShowQRItem extends BaseItem {

    private TextView title;

    private TextView name;
    private ImageView icon;
    private TextView jobName;
    private ImageView qrIcon;

    public ShowQRItem(Activity context){
        super(context);
    }

    @Override
    public View getItemView() {
        // Inflated with no parent, so the root's layout params are applied later by whatever
        // container attaches the returned view.
        View left = View.inflate(context, R.layout.pad_my_show_qr_layout, null);
        initUI(left);
        return left;
    }

    /***
     * 初始化UI
     */
    void initUI(View body) {
        LinearLayout cet_bind_phone = body.findViewById(com.jrmf360.rplib.R.id.cet_bind_phone);
        // Setting even an empty listener makes the layout clickable, so taps on it are consumed
        // here and do nothing.
        cet_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                return;
            }
        });

        qrIcon = body.findViewById(com.jrmf360.rplib.R.id.edit_end_check_icon);
        icon = body.findViewById(com.jrmf360.rplib.R.id.ablum_icon_line);
        name = body.findViewById(com.jrmf360.rplib.R.id.ln_login_name);
        jobName = body.findViewById(com.jrmf360.rplib.R.id.et_message);

        title = body.findViewById(androidx.emoji.R.id.title);

        title.setText(context.getResources().getString(R.string.r_m05_l_show_qr_code));
        ImageView close = body.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is started on this item's view before `finish()` so the panel
                // animates out as it closes.
                PopDialogAnimation.executeAnimation(PopDialogAnimation.AnimationType.DEFAULT, getView(), true);
                finish();
            }
        });

        // 数据填充
        PersonInfo person = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
        // With no contact record for the current user, the method stops here and the avatar, name,
        // position and QR views keep their layout defaults.
        if (person == null)return;
        icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(person.userID, person.userName)));
        name.setText(person.getNameN18i());
        // Both a null and an empty position fall back to the localized "no position" string.
        if(person.getPositionN18i() == null || "".equals(person.getPositionN18i())) {
            jobName.setText(context.getResources().getString(R.string.m05_str_mysetting_noposition));
        }else {
            jobName.setText(person.getPositionN18i());
        }

        Bitmap centerQR = null;
        String uuaUserId = String.valueOf(person.userID);
        try {
            // The encoded text is "10" followed by the numeric user ID, e.g. user 12345 gives
            // "1012345"; the side length is 200dp converted to pixels for this screen.
            centerQR = QRcodeUtil.genQRCode("10" + uuaUserId, AndroidUtil.dip2px(context,200)); //二维码
        }catch (Exception e){
            e.printStackTrace();
        }
        // If generation threw, `centerQR` is still null at this point.
        qrIcon.setBackgroundDrawable(new BitmapDrawable(centerQR));

    }


    @Override
    protected void addRefreshStrategy() {
        TextSizeStrategy textSizeStrategy1 = new TextSizeStrategy(16);
        // The same 16-size strategy object is shared by two views.
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.public_number_icon, textSizeStrategy1);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.et_message, textSizeStrategy1);

        TextSizeStrategy textSizeStrategy2 = new TextSizeStrategy(18);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.ln_login_name, textSizeStrategy2);

        ImageSizeStrategy iconSizeStrategy = new ImageSizeStrategy(60, 60, 70);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.ablum_icon_line, iconSizeStrategy);

        LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0, 80, 80, 90);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.empty, layoutSizeStrategy);
    }

}
