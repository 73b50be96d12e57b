/*
 * Provides a handwriting toolbar for an IAppPDFView: it inflates its layout into itself, binds
 * seven MyButton views by id, and sends their clicks to the view's save, close, eraser, undo, redo
 * and clear calls. The eraser on/off state lives in the PDF view, and doEraser keeps the eraser
 * button's highlight matched to it. Close and clear switch the eraser off first, so the highlight
 * is reset before handwriting ends or is wiped. ColorAdapter can list the fixed pen colors as
 * swatches.
 */
package com.lorretec.eweixin.commonUI.PDF;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.selnotix.kkplus.R;

public class FingerAndPenToolBar extends LinearLayout implements View.OnClickListener {

    private IAppPDFView mPDFView;
    private Context mContext;
    private MyButton mBtnSave;
    private MyButton mBtnClear;
    private MyButton mBtnClose;
    private MyButton mBtnEarse;
    private MyButton mBtnUndo;
    private MyButton mBtnRedo;
    private MyButton mBtnPen;

    private PopupWindow mSettingWindow;

    /**
     * Opaque ARGB pen palette of black, red and blue; its length is the item count that
     * ColorAdapter reports.
     */
    private static final int[] m_penColors;

    static {
        m_penColors = new int[] {
                0xff000000, 0xffff0000, 0xff0000ff
        };
    }

    public FingerAndPenToolBar(Context context, IAppPDFView pdfView) {
        super(context);
        mContext = context;
        mPDFView = pdfView;

        LayoutInflater.from(context).inflate(R.layout.kg_eb_handwrite_tool_bar, this, true);
        // Starts the pen as opaque black, the first palette entry.
        mPDFView.setPenColor(0xff000000);
        initBtnView();
        // Save, undo, redo and pen are bound and given listeners but start hidden, so only close,
        // eraser and clear show at first. Undo and redo get no listener, so their cases in onClick
        // fire only if a listener is added.
        mBtnSave.setVisibility(GONE);
        mBtnUndo.setVisibility(GONE);
        mBtnRedo.setVisibility(GONE);
        mBtnPen.setVisibility(GONE);

        mBtnClose.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnPen.setOnClickListener(this);
        mBtnEarse.setOnClickListener(this);
    }

    /**
     * Must run before any button field is used, because the constructor sets visibility and
     * listeners on these fields right after it. Each button gets a plain icon with no title.
     */
    private void initBtnView()
    {
        // close
        mBtnClose =  findViewById(R.id.numeric);
        mBtnClose.setIcon(R.drawable.kg_bg_close_n);

        // save
        mBtnSave =  findViewById(R.id.textVisiblePassword);
        mBtnSave.setIcon(R.drawable.almetix_pdf_save_item_n);

        //earse
        mBtnEarse = findViewById(R.id.phone);
        mBtnEarse.setIcon(R.drawable.kg_bg_earse_n);

        mBtnUndo =  findViewById(R.id.textWebPassword);
        mBtnUndo.setIcon(R.drawable.kg_bg_undo_n);

        mBtnRedo =  findViewById(R.id.textPassword);
        mBtnRedo.setIcon(R.drawable.kg_bg_redo_n);

        mBtnClear =  findViewById(R.id.email);
        mBtnClear.setIcon(R.drawable.kg_bg_clear_n);

        mBtnPen =  findViewById(R.id.numberPassword);
        mBtnPen.setIcon(R.drawable.kg_bg_pen_n);

    }

    @Override
    public void onClick(View v) {
        // Picks the action from the clicked view's id, which matches the ids bound in initBtnView.
        switch (v.getId()) {
            // Save stores the handwriting, then hides the toolbar and closes handwriting mode.
            case R.id.textVisiblePassword:
                mPDFView.doSaveHandwriting();
                setVisibility(GONE);
                mPDFView.doCloseHandwriting();

                break;
            // Close turns the eraser off first, which also clears the eraser button's highlight,
            // then leaves handwriting mode without saving and hides the bar.
            case R.id.numeric:
                if (mPDFView.isEraser()) {
                    doEraser(false);
                }
                mPDFView.doCloseHandwriting();
                setVisibility(GONE);
                break;
            case R.id.phone:
                // Toggles the eraser: if the view reports it is on, this passes false, and
                // otherwise true.
                doEraser(!mPDFView.isEraser());
                break;
            case R.id.textWebPassword:
                if (mPDFView.isCanUndo())
                    mPDFView.undoHandwriting();
                break;
            case R.id.textPassword:
                if (mPDFView.isCanRedo())
                    mPDFView.redoHandwriting();
                break;
            // Clear also drops eraser mode, so the next stroke after a clear draws with the pen.
            case R.id.email:
                if (mPDFView.isEraser())
                    doEraser(false);
                mPDFView.doClearHandwriting();
                break;
            case R.id.numberPassword:
                // The pen button only shows a short toast and changes no state.
                Toast.makeText(mContext, "暂不可用！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the eraser mode on the PDF view and mirrors the same flag on the eraser button's
     * highlight, so the two never differ.
     */
    private void doEraser(boolean b)
    {
        mPDFView.doEraserHandwriting(b);
        mBtnEarse.setSelect(b);
    }

    private void dismiss() {
        if (null != mSettingWindow) {
            mSettingWindow.dismiss();
        }
    }


    /**
     * Adapter over m_penColors, with one item per color; both getItem and getItemId return the
     * position. setColorId stores the chosen id and asks any attached list to redraw.
     */
    public class ColorAdapter extends BaseAdapter {
        private Context context;
        private int selectColorId;
        public ColorAdapter(Context ctx, int penColorId){
            this.context = ctx;
            this.selectColorId = penColorId;
        }
        public void setColorId(int colorId) {
            this.selectColorId = colorId;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return m_penColors.length;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is given, and keeps the ImageView in a
            // ViewHolder tag so reused rows skip the lookup.
            if(convertView == null){
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.pencolor, null);
                holder = new ViewHolder();
                holder.color_imageView = (ImageView)convertView.findViewById(R.id.app_desc);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            // The position indexes the palette directly, so position 1 paints the swatch red.
            holder.color_imageView.setBackgroundColor(m_penColors[position]);

            // A resource id of 0 removes the row's background.
            convertView.setBackgroundResource(0x00000000);
            return convertView;
        }
    }

    class ViewHolder {
        ImageView color_imageView;
    }
}
