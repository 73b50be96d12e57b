/*
 * Fills the dialog's layout with the current user's icon, localised name, position and a QR
 * bitmap, and wires a close view to PopDialogManager.back to leave the dialog. The user is looked
 * up in ContactModule by the current user id. If no person is found, the title and the back button
 * are still set up but the card stays empty. QR generation is wrapped so that a failure is logged
 * and the rest of the card still shows.
 */
package com.lorretec.eweixin.portalUIPad.personDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.QRcodeUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.BasePopDialog;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;

/**
 * The current user's card with the QR code others scan to find them ("10" and the user id), as a
 * pop dialog of the person details.
 */
public class ShowQRDialog extends BasePopDialog {
    private static final String TAG = "ShowQRDialog";

    public ShowQRDialog(Context context) {
        super(context);
    }

    @Override
    public String getItemId() {
        // A constant id, the same for every instance of this dialog.
        return "ShowQRDialog";
    }

    @Override
    public void onCreateView() {
        setContentView(R.layout.pad_my_show_qr_layout);
        ((TextView) contentView.findViewById(androidx.emoji.R.id.title)).setText(context.getResources().getString(R.string.r_m05_l_show_qr_code));
        contentView.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopDialogManager.getInstance().back();
            }
        });
        // Everything below depends on this lookup; the early return skips icon, name, position and
        // QR together.
        PersonInfo person = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
        if (person == null) {
            return;
        }
        ((ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.ablum_icon_line)).setBackgroundDrawable(
                new BitmapDrawable(ContactModule.getInstance().getPersonIcon(person.userID, person.userName)));
        ((TextView) contentView.findViewById(com.jrmf360.rplib.R.id.ln_login_name)).setText(person.getNameN18i());
        // A null or empty position falls back to the "no position" string, so the field is never
        // left blank.
        String position = person.getPositionN18i();
        ((TextView) contentView.findViewById(com.jrmf360.rplib.R.id.et_message)).setText(position == null || position.equals("")
                ? context.getResources().getString(R.string.m05_str_mysetting_noposition) : position);
        try {
            // The side is 200dp converted to pixels, so the code has the same physical size at any
            // screen density.
            Bitmap qr = QRcodeUtil.genQRCode("10" + person.userID, AndroidUtil.dip2px(context, 200));
            ((ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.edit_end_check_icon)).setBackgroundDrawable(new BitmapDrawable(qr));
        } catch (Exception e) {
            // Logging here instead of rethrowing keeps the dialog open with the QR image simply
            // absent.
            Log.error(TAG, "QR code failed", e);
        }
    }
}
