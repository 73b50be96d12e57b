/*
 * Binds one participant tile of a multi-party NERtc call. inflate looks up the tile's views once.
 * refresh is then called with a Nim2RtcItem and sets the name, the avatar, and a loading, video or
 * end-of-call display chosen by the item's state code. refresh keeps the bound item, so the
 * listener set through setItemClickListener reports whichever item is showing when the tile is
 * tapped. inflate must run before the other methods, because they use the fields it fills.
 */
package com.lorretec.eweixin.portal.rtc.nim2.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcItem;
import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcItemViewHolderBase;
import com.lorretec.eweixin.portalUI.chat.gif.GifView;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.syvalio.avchat.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.syvalio.avchat.common.recyclerview.holder.BaseViewHolder;

public class Nim2MultiItemViewHolder extends Nim2RtcItemViewHolderBase {
    private ImageView avatarImage;
    private ImageView avatarForeground;

    private GifView loadingImage;

    private NERtcVideoView surfaceView;

    private TextView nickNameText;
    private TextView stateText;

    private ProgressBar volumeBar;

    /**
     * Last item passed to refresh. The click listener reads it at click time, so a recycled holder
     * reports its current item, not the one it had when the listener was attached.
     */
    private Nim2RtcItem itemDate;

    public Nim2MultiItemViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflate(BaseViewHolder holder) {
        // Each view is found by id from the holder once and then reused on every refresh.
        avatarImage = holder.getView(R.id.msg_search);
        avatarForeground = holder.getView(R.id.mainsortlinearlayout);

        loadingImage = holder.getView(R.id.menu_text3);

        surfaceView = holder.getView(com.selnotix.kkplus.R.id.surface);

        nickNameText = holder.getView(R.id.person_job);

        stateText = holder.getView(R.id.symbol_row_one_6);
    }

    @Override
    protected void refresh(Nim2RtcItem itemDate) {
        this.itemDate = itemDate;

        String account = itemDate.account;
        String nickName;

        // The local user gets a localized "mine" label instead of a contact lookup. A pid with no
        // PersonInfo gives an empty name, and that empty name is still passed to loadAvatar.
        if (itemDate.pid == UserManager.getInstance().getCurrUserID()) {
            nickName = nickNameText.getContext().getString(com.selnotix.kkplus.R.string.m02_rtc_multi_name_mine);
        } else {
            PersonInfo info = ContactModule.getInstance().getPerson(itemDate.pid);
            if (info == null)
                nickName = "";
            else
                nickName = info.getNameN18i();
        }

        nickNameText.setText(nickName);

        loadAvatar(itemDate, nickName);

        // State 0 shows the loading animation, 1 shows live video, 2 and 3 show a hung-up or
        // missed label, and 4 shows a dropped label. Any other value leaves the visibilities from
        // the previous binding unchanged.
        if (itemDate.state == 0) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.setGifImageType(GifView.GifImageType.SYNC_DECODER);
            loadingImage.setGifImage(com.selnotix.kkplus.R.drawable.nim_t_avchat_loading);
            surfaceView.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.GONE);
        } else if (itemDate.state == 1) {
            loadingImage.setVisibility(View.GONE);
            // The gif is released in every branch that hides it, so it does not keep running after
            // leaving the loading state.
            loadingImage.release();
            // Without live video the surface is made INVISIBLE rather than GONE, so it keeps its
            // layout space.
            surfaceView.setVisibility(itemDate.videoLive ? View.VISIBLE : View.INVISIBLE);
            stateText.setVisibility(View.GONE);
            avatarForeground.setVisibility(View.GONE);

            if (itemDate.videoLive)
                avatarImage.setImageResource(R.dimen.key_board_txt_size);
        } else if (itemDate.state == 2 || itemDate.state == 3) {
            loadingImage.setVisibility(View.GONE);
            loadingImage.release();
            surfaceView.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(itemDate.state == 3 ? com.selnotix.kkplus.R.string.m02_rtc_multi_hung_up : com.selnotix.kkplus.R.string.m02_rtc_multi_missed);

        } else if (itemDate.state == 4) {
            loadingImage.setVisibility(View.GONE);
            loadingImage.release();
            surfaceView.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(com.selnotix.kkplus.R.string.m02_rtc_multi_dropped);
        }

        updateVolume(itemDate.volume);
    }

    private void loadAvatar(Nim2RtcItem info, String name) {
        // The icon is built from the pid and the display name. The foreground overlay is hidden
        // only in state 1, which matches the connected branch in refresh.
        Bitmap bitmap = ContactModule.getInstance().getSquarePersonIcon(info.pid, name);

        avatarImage.setImageBitmap(bitmap);
        if (info.state == 1)
            avatarForeground.setVisibility(View.GONE);
        else
            avatarForeground.setVisibility(View.VISIBLE);
    }

    /**
     * Returned as the SDK render interface so callers can attach a video stream to this tile.
     */
    public IVideoRender getSurfaceView() {
        return surfaceView;
    }

    public void setItemClickListener(final Nim2MultiAdapter.OnItemClickListener itemClickListener) {
        // Only the video view takes clicks. A null listener is allowed and is checked when the
        // click happens.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.OnItemClick(itemDate);
            }
        });
    }

    public void updateVolume(int volume) {
    }
}
