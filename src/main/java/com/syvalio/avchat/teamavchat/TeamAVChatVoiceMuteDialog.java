/*
 * Builds a list dialog from name and muted pairs, with one checkable row per member that starts
 * checked when the member is muted. Taps change only a local array, and nothing reaches the
 * listener until OK. Then a new list pairs every member's name with its final state, in the
 * original order. Cancel or dismissing the dialog drops the changes.
 */
package com.syvalio.avchat.teamavchat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user mute or unmute the members of a team call: one checked row per muted member. On
 * confirm the listener gets every member with its new state.
 */
public class TeamAVChatVoiceMuteDialog {
    public interface TeamVoiceMuteListener {
        void onVoiceMuteChange(List<Pair<String, Boolean>> list);
    }

    private final Context context;
    /**
     * Used only as the dialog title.
     */
    private final int roomId;
    private final List<Pair<String, Boolean>> members;
    private TeamVoiceMuteListener listener;

    public TeamAVChatVoiceMuteDialog(Context context, int roomId, List<Pair<String, Boolean>> members) {
        this.context = context;
        this.roomId = roomId;
        this.members = members;
    }

    public void setTeamVoiceMuteListener(TeamVoiceMuteListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[members.size()];
        // final so the click listeners can write and read it; it holds the edits until OK.
        final boolean[] muted = new boolean[members.size()];
        for (int i = 0; i < members.size(); i++) {
            names[i] = members.get(i).first;
            // Each member's Boolean is unboxed here, so it must not be null.
            muted[i] = members.get(i).second;
        }
        new AlertDialog.Builder(context)
                .setTitle(String.valueOf(roomId))
                .setMultiChoiceItems(names, muted, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        muted[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, OK only closes the dialog.
                        if (listener == null) {
                            return;
                        }
                        List<Pair<String, Boolean>> result = new ArrayList<>();
                        for (int i = 0; i < members.size(); i++) {
                            // Example: with A muted and B unmuted, if the user unchecks A, the
                            // result is A false and B false, so unchanged members are included
                            // too.
                            result.add(new Pair<>(members.get(i).first, muted[i]));
                        }
                        listener.onVoiceMuteChange(result);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
