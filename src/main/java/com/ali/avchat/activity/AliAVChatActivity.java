/*
 * Call screen built in code rather than from a layout. It shows the account passed in, a state
 * line and three buttons, and registers itself with the Ali chat module as the container for call
 * events. Button clicks drive the module with the room id from the launch intent, while module
 * callbacks rewrite the state line or close the screen. The container is unregistered in
 * onDestroy.
 */
package com.ali.avchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.meeting.ui.base.ManagedActivity;
import com.lorretec.eweixin.portal.avchat.AVChatRoom;
import com.lorretec.eweixin.portal.avchat.ali.AliAVChatModule;

import java.util.ArrayList;

/**
 * The call screen of an Ali call: the callee answers or rejects, the caller cancels, and either
 * side hangs up. Once answered, the module opens the meeting itself.
 */
public class AliAVChatActivity extends ManagedActivity implements AliAVChatModule.AliContainer, View.OnClickListener {
    private static final String KEY_INCOMING = "incoming";
    private static final String KEY_MEETING_ID = "meetingId";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ROOM_TYPE = "roomType";
    private static final String KEY_MEDIA_TYPE = "mediaType";
    private static final String KEY_CALLEES = "callees";
    private static final String KEY_ROOM_ID = "roomId";

    private boolean incoming;
    private boolean joined;
    private int roomId;
    private TextView stateView;
    private Button acceptButton;
    private Button rejectButton;
    private Button hangupButton;

    /**
     * Launch entry point; FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context such as
     * a service or receiver.
     */
    public static void startActivity(Context context, boolean incoming, int meetingId, String account,
                                     AVChatRoom.ROOM_TYPE roomType, AVChatRoom.ROOM_MEDIA_TYPE mediaType,
                                     ArrayList<String> callees, int roomId) {
        Intent intent = new Intent(context, AliAVChatActivity.class);
        intent.putExtra(KEY_INCOMING, incoming);
        intent.putExtra(KEY_MEETING_ID, meetingId);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_ROOM_TYPE, roomType);
        intent.putExtra(KEY_MEDIA_TYPE, mediaType);
        intent.putStringArrayListExtra(KEY_CALLEES, callees);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing incoming extra means an outgoing call, and a missing room id means 0.
        incoming = getIntent().getBooleanExtra(KEY_INCOMING, false);
        roomId = getIntent().getIntExtra(KEY_ROOM_ID, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView nameView = new TextView(this);
        nameView.setText(getIntent().getStringExtra(KEY_ACCOUNT));
        root.addView(nameView);
        stateView = new TextView(this);
        root.addView(stateView);
        acceptButton = addButton(root, "接听");
        rejectButton = addButton(root, "拒绝");
        hangupButton = addButton(root, "挂断");
        setContentView(root);
        // The layout follows the call direction: an incoming call shows answer and reject, and an
        // outgoing call shows only hang-up.
        acceptButton.setVisibility(incoming ? View.VISIBLE : View.GONE);
        rejectButton.setVisibility(incoming ? View.VISIBLE : View.GONE);
        hangupButton.setVisibility(incoming ? View.GONE : View.VISIBLE);
        // Registration comes after the views exist, so callbacks such as userJoin find stateView
        // already built.
        AliAVChatModule.getInstance().registerAliContainer(this);
    }

    /**
     * Each button gets this activity as its click listener and is appended to root, so the call
     * order in onCreate sets the on-screen order.
     */
    private Button addButton(LinearLayout root, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(this);
        root.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        AliAVChatModule module = AliAVChatModule.getInstance();
        if (v == acceptButton) {
            module.joinAliCall(roomId);
            // After answering, the screen switches to the hang-up-only layout; joined is set later
            // by userJoin, not here.
            acceptButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            hangupButton.setVisibility(View.VISIBLE);
        } else if (v == rejectButton) {
            module.rejectAliCall(roomId);
            finish();
        } else if (v == hangupButton) {
            // An incoming or answered call is hung up. A caller whose callee has not joined
            // cancels the invitation instead: for example, an outgoing call before any userJoin
            // goes to cancelAliCall.
            if (joined || incoming) {
                module.hangupAliCall(roomId);
            } else {
                module.cancelAliCall(roomId);
            }
            finish();
        }
    }

    @Override
    public void notifyTips(String tip, String errorMsg) {
        // A null errorMsg shows the tip alone; otherwise the two are joined by a space.
        Toast.makeText(this, errorMsg == null ? tip : tip + " " + errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userJoin(AVChatRoom aliRoom) {
        // Marks the call as connected, so a later hang-up ends it rather than cancelling it.
        joined = true;
        stateView.setText(aliRoom.roomName);
    }

    @Override
    public void userReject() {
        stateView.setText("对方已拒绝");
    }

    @Override
    public void createrHangup() {
        stateView.setText("通话已结束");
    }

    @Override
    public void userReceived() {
        stateView.setText("对方已在其他设备接听");
    }

    @Override
    public void destroy(int state) {
        // Any end-of-call state from the module closes the screen; the state value is not
        // examined.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the module from calling back into a screen that is going away.
        AliAVChatModule.getInstance().unregisterAliContainer();
        super.onDestroy();
    }
}
