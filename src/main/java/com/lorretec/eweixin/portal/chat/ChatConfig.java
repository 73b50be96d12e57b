package com.lorretec.eweixin.portal.chat;

import com.lorretec.easymi.engine.modal.config.ConfigManager;

/** Chat settings given by the server configuration. */
public class ChatConfig {
    /** Read receipts are always on when kk_config_im_force_msg_report is set. */
    public static boolean isForceMsgReport() {
        return ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_im_force_msg_report", false);
    }
}
