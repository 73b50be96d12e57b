package com.lorretec.eweixin.portalUI.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.selnotix.kkplus.R;

/**
 * The tip shown on the SMS check screen about the verification code: where to enter it, with one
 * button to close.
 */
public class SmsCheckDialogTip extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.m01_l_get_sms_check_num)
                .setMessage(R.string.m01_l_sms_verifcode_num_hint)
                .setPositiveButton(R.string.btn_sure, null)
                .create();
    }
}
