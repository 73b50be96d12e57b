/*
 * Declares an activity subclass that adds nothing to EWeixinManagedActivity.
 */
package com.lorretec.eweixin.portalUIPad.login;

import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

public class PadLoginActivity1 extends EWeixinManagedActivity
{
}
