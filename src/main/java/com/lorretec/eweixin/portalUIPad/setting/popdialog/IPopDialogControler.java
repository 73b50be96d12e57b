package com.lorretec.eweixin.portalUIPad.setting.popdialog;

/**
 * The stack of pop dialogs that PopDialogManager drives.
 */
public interface IPopDialogControler {
    void push(BasePopDialog item);

    void back();

    void popTo(BasePopDialog item);

    void popToRoot();

    void close();
}
