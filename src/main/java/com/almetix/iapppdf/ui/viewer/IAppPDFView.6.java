package com.almetix.iapppdf.ui.viewer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.core.SPFields;
import com.sydanor.pdf.core.SPSignature;
import com.sydanor.pdf.core.kgsignature.KGBase64;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.signature.Asn1EncodingFile;
import com.almetix.iapppdf.signature.ISPUtils;
import com.almetix.iapppdf.signature.SignatureUtil;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.iapppdf.util.SPLayoutUtil;
import com.almetix.iapppdf.util.SPStringConstant;
import com.almetix.iapppdf.util.ToastUtils;
import com.almetix.signatureserver.CertificateInfo;
import com.almetix.signatureserver.ConnectStampSystemUtil;
import com.almetix.signatureserver.SignatureInfo;
import com.almetix.signatureserver.SignatureServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONException;
import org.kg.bouncycastle.asn1.ASN1InputStream;
import org.kg.bouncycastle.asn1.ASN1Sequence;
import org.kg.bouncycastle.asn1.DEROctetString;
import org.kg.bouncycastle.asn1.x509.X509CertificateStructure;
import org.kg.bouncycastle.crypto.digests.SM3Digest;

public class IAppPDFView extends SPReaderViews implements AlmetixConstant {
    private static final String SAVE_PDF_ACTION = "com.almetix.iapppdf.broadcast.savepdf";
    // OFD使用
    private String fontPath = OFD_FONT_PATH;
    private boolean showRedCross = false;


    private int pendingPageIndex = -1;


    AppRegister appRegister;

    private boolean isHandWriteAllowed;
    private boolean drawingActive;

    /**
     * Exports the drawn area as a bitmap, scales it to rect when one is given, writes it to the
     * temp signature folder and inserts it as an image annotation. A pageIndex of -1 means the
     * page is looked up from the drawn area.
     */
    private void insertSignatureImage(boolean saveAll, PDFHandWriteView drawedView, Rect rect, int pageIndex) {

        final RectF exportRect = drawedView.getAdjustiveCoordinatesRect(1.0F);


        Bitmap subBitmap = drawedView.exportToBitmapArea(exportRect);
        int areaWidth = subBitmap.getWidth();
        int areaHeight = subBitmap.getHeight();

        Bitmap scaleBitmap = null;
        if (rect != null) {
            int rectWidth = rect.width();
            int rectHeight = rect.height();
            Matrix matrix = new Matrix();
            // The bitmap is scaled to exactly fill rect. For example, a 200x100 area drawn into a
            // 400x150 rect gives factors 2.0 and 1.5.
            matrix.postScale((float) rectWidth / (float) areaWidth,
                    (float) rectHeight / (float) areaHeight);
            scaleBitmap = Bitmap.createBitmap(subBitmap, 0, 0, areaWidth,
                    areaHeight, matrix, true);
            // After scaling, only scaleBitmap is used, so the source can be recycled here.
            subBitmap.recycle();
        }


        long tsLong = System.currentTimeMillis();
        String filePath = FILEDIR_PATH + "/tempsignatures/";
        // 图片批注目前支持PDF与OFD
        String picaName = "";
        // PDF images are written as JPEG and OFD images as PNG. saveType must match the format
        // written, because the annotation reads the file back.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        SPAnnotation.Image_Type saveType;
        if (mDocType == SPView.DocType.PDF) {
            saveType = SPAnnotation.Image_Type.JPEG;
            format = Bitmap.CompressFormat.JPEG;
            // The name has one-second resolution, so two images saved within the same second share
            // a file name.
            picaName = DateFormat.format("yyyyMMddkkmmss", tsLong).toString();
        } else if (mDocType == SPView.DocType.OFD) {
            saveType = SPAnnotation.Image_Type.PNG;
            format = Bitmap.CompressFormat.PNG;
            picaName = DateFormat.format("yyyyMMddkkmmss", tsLong).toString();
        } else {
            saveType = SPAnnotation.Image_Type.JPEG;
            format = Bitmap.CompressFormat.JPEG;
        }

        if (scaleBitmap != null) {
            saveBitmap2File(filePath + picaName, scaleBitmap, format, true);
        } else {
            saveBitmap2File(filePath + picaName, subBitmap, format, true);
        }

        // The page is taken from the top-left corner first, then from the bottom-right when the
        // top-left lies outside any page. If both miss, it stays -1.
        if (pageIndex == -1) {
            pageIndex = pdfView.pageIndexFromPoint(exportRect.left, exportRect.top);
            if (pageIndex == -1) { // 在边缘
                pageIndex = pdfView.pageIndexFromPoint(exportRect.right, exportRect.bottom);
            }
        }


        this.pendingPageIndex = pageIndex;

        // 像素坐标是从左上角开始，转化为用户坐标系要从左下角开始
        if (mDocType == SPView.DocType.PDF) {
            PointF p1;
            PointF p2;

            if (rect != null) {
                // Pixel bottom-left and top-right corners are mapped to user space, whose origin
                // is bottom-left.
                p1 = new PointF(rect.left, rect.bottom);
                p2 = new PointF(rect.right, rect.top);
            } else {
                p1 = new PointF(exportRect.left, exportRect.bottom);
                p2 = new PointF(exportRect.right, exportRect.top);
            }
            pdfView.coordinateViewToUser(pageIndex, p1);
            pdfView.coordinateViewToUser(pageIndex, p2);
            // The swaps guarantee the array is ordered min x, min y, max x, max y whatever the
            // conversion returns.
            if (p1.x > p2.x) {
                float temp = p1.x;
                p1.x = p2.x;
                p2.x = temp;
            }
            if (p1.y > p2.y) {
                float temp = p1.y;
                p1.y = p2.y;
                p2.y = temp;
            }
            float[] inkPnts = {p1.x, p1.y, p2.x, p2.y};

            String imagePath = filePath + picaName;
            final String author = mUserName;
            final String subject = mUniqueName;
            String keywords = null;
            final boolean saveall = false;
            final String createDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", tsLong).toString();
            final String contents = null;

            insertImgAnnot2(imagePath, saveType, inkPnts, pageIndex,
                    author, createDate, saveall, contents, subject, keywords);
        } else if (mDocType == SPView.DocType.OFD) {
            // OFD page coordinates keep a top-left origin, so the corners are kept as they are and
            // no swap is done. rect only affects the bitmap size here, not the position.
            PointF p1 = new PointF(exportRect.left, exportRect.top);
            PointF p2 = new PointF(exportRect.right, exportRect.bottom);
            Log.i("IAppPDFView", "====insertImg p1 before:" + p1);
            Log.i("IAppPDFView", "====insertImg p2 before:" + p2);

            pdfView.coordinateViewToPage(pageIndex, p1);
            pdfView.coordinateViewToPage(pageIndex, p2);
            Log.i("IAppPDFView", "====insertImg p1 after:" + p1);
            Log.i("IAppPDFView", "====insertImg p2 after:" + p2);


            float[] inkPnts = {p1.x, p1.y, p2.x, p2.y};

            Log.i("IAppPDFView", "====insertImg rect before:(" + inkPnts[0] + ", " + inkPnts[1] + ", " + inkPnts[2]
                    + ", " + inkPnts[3]);

            String imagePath = filePath + picaName;
            final String author = mUserName;
            final String subject = null;
            String keywords = null;
            final boolean saveall = false;
            final String createDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", tsLong).toString();
            final String contents = null;

            insertImgAnnot2(imagePath, saveType, inkPnts, pageIndex,
                    author, createDate, saveall, contents, subject, keywords);
        }

        // The page is redrawn only when saveAll is set.
        if (saveAll) pdfView.refresh(pageIndex);
    }

    private void initViews() {
        // 添加遮罩层视图
        View view = new ViewGroup(this.mContext) {

            // Every child is forced visible and stretched over the whole overlay.
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                int cCount = getChildCount();
                for (int i = 0; i < cCount; i++) {
                    View child = getChildAt(i);
                    child.setVisibility(View.VISIBLE);
                    child.layout(0, 0, this.getWidth(), this.getHeight());
                }
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int cCount = getChildCount();
                for (int i = 0; i < cCount; i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                }
            }

        };


        RelativeLayout rlContainer = new RelativeLayout(this.mContext);
        rlContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View tvTextAnnot = new View(this.mContext);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // Sized to the full display in pixels, not to the parent.
        RelativeLayout.LayoutParams lpTextAnnot = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        lpTextAnnot.setMargins(0, 0, 0, 0);
        tvTextAnnot.setLayoutParams(lpTextAnnot);
        tvTextAnnot.setBackgroundDrawable(SPLayoutUtil.getTextAnnotBG(mContext));
        rootLayout.addView(tvTextAnnot);
    }

    public void hideLongPressRect(boolean isHideLongPressRect) {
        this.isHideLongPressRect = isHideLongPressRect;
    }

    public void setCanMoveAnnot(boolean isCanMoveAnnot) {
        this.isCanMoveAnnot = isCanMoveAnnot;
    }

    public void hideAnnotToast(boolean isHideAnnotToast) {
        this.isHideAnnotToast = isHideAnnotToast;
    }

    /**
     * rect becomes {left, top, left + width, top + height}. For example, 100, 200, 50, 30 gives
     * {100, 200, 150, 230}.
     */
    private void addSignatureField(float left, float top, float width, float height, int pageno, String imagePath,
                                   String reason, String isp) {
        float[] rect = {left, top, left + width, top + height};

        // 获取签名串
        if (SignatureUtil.getInstance().sign("123".getBytes()) != null) {
            SPFields fields = pdfDoc.getFields();
            SPField field = fields.createFormField(SPFields.FieldType.SIGNATURE);
            // Names count up from the existing signatures. With two already present, the new one
            // is "Signature3".
            field.setName("Signature" + (fields.getSignatureCount() + 1L));
            // 设置签名域属性
            field.setISP(isp);

            SPAnnotation annot = pdfDoc.getPages().getPage(pageno).addField(field);
            annot.setTitle(getUserName());
            annot.setRect(rect);
            annot.setBlendMode("Multiply");
            annot.setImageAppearance(SPAnnotation.Appearance_Type.SIG, SPAnnotation.Image_Type.JPEG, imagePath);

            SPSignature signature = field.createSignature();
            if (signature != null) {

                if (!TextUtils.isEmpty(reason)) {
                    // The reason text is stored as the signature location.
                    signature.setLocation(reason);
                }

                signature.setName(SignatureUtil.getInstance().getSubjectName());
                signature.signSavePKCS7("", "");

            }
            pdfDoc.refreshPage(pageno, false);
            pdfView.refresh(pageno);
        } else {
            ToastUtils.showToast(mContext, SPStringConstant.SIGNATURE_ERROR);
        }
    }


    /**
     * Adds a GM signature field on pageno and signs it through the seal server. Read-only
     * documents return silently, and a null signatureInfo throws. gmCertData must parse as an
     * ASN.1 sequence, or the cast throws before anything is added.
     */
    public void doSaveGMSealForPDF(float left, float top, float width, float height, int pageno, String imagePath,
                                    String reason, SignatureInfo signatureInfo, byte[] gmCertData, String serverUrl) throws Exception {
        if (isReadOnly) return;

        if (signatureInfo == null) {
            throw new RuntimeException("印章信息为空！");
        }
        signatureInfo.checkOFDSealData();

        ASN1InputStream asn1InputStream = new ASN1InputStream(gmCertData);
        X509CertificateStructure gmCert = new X509CertificateStructure(
                (ASN1Sequence) asn1InputStream.readObject());

        // The certificate is parsed before the list check, so malformed data fails first.
        signatureInfo.checkCertIsInList(gmCertData);

        float[] rect = {left, top, left + width, top + height};

        // signatureUtil中要保存类型标志，计算摘要和merge时会用到
        SignatureUtil.getInstance().setSignType(SignatureUtil.SignType.PDFGM);
        // 设置印章数据
        SignatureUtil.getInstance().setSealData(signatureInfo.getOFDSealData());
        // 设置证书数据
        SignatureUtil.getInstance().setGMCertData(gmCertData);
        // 设置印章信息
        SignatureUtil.getInstance().setSignatureInfo(signatureInfo);
        // 设置服务器地址
        SignatureUtil.getInstance().setServerUrl(serverUrl);

        SPFields fields = pdfDoc.getFields();
        SPField field = fields.createFormField(SPFields.FieldType.SIGNATURE);
        field.setName("Signature" + (fields.getSignatureCount() + 1L));
        // 设置签名域属性
        field.setISP(ISPUtils.getISPProperty(mContext, pdfDoc, signatureInfo));

        SPAnnotation annot = pdfDoc.getPages().getPage(pageno).addField(field);
        annot.setTitle(getUserName());
        annot.setRect(rect);
        annot.setBlendMode("Multiply");
        annot.setImageAppearance(SPAnnotation.Appearance_Type.SIG, SPAnnotation.Image_Type.JPEG, imagePath);

        SPSignature signature = field.createSignature();
        if (signature != null) {
            signature.setGMFilter();
            annot.isShwoRedCross(imagePath, showRedCross);

            signature.setName(gmCert.getSubject().toString());
            if (!TextUtils.isEmpty(reason)) {
                signature.setLocation(reason);
            }
            signature.signSaveSM2();
            // mergeSignature reads the data that pdfSignature stored in SignatureUtil while
            // signSaveSM2 ran. A false result is only logged, and the field and annotation stay in
            // the document.
            boolean successed = signature.mergeSignature(SignatureUtil.getInstance().getGMSignatureData());
            Log.i("IAppPDFView", "====testDoSaveGMSealForPDF success:" + successed);

            signature.free();
        }

        pdfDoc.refreshPage(pageno, false);
    }

    /**
     * Same flow as the GM variant, but signing goes through the stamp-system connection. Read-only
     * documents return silently, and a null signatureInfo throws.
     */
    public void doSaveGBSealForPDF(float left, float top, float width, float height, int pageno, String imagePath,
                                    String reason, SignatureInfo signatureInfo,
                                    ConnectStampSystemUtil gbConnectStampUtil) throws Exception {

        if (isReadOnly) return;

        if (signatureInfo == null) {
            throw new RuntimeException("印章信息为空！");
        }
        signatureInfo.checkOFDSealData();

        float[] rect = {left, top, left + width, top + height};

        // signatureUtil中要保存类型标志，计算摘要和merge时会用到
        SignatureUtil.getInstance().setSignType(SignatureUtil.SignType.PDFGB);
        SignatureUtil.getInstance().setGBConnectStampUtil(gbConnectStampUtil);
        // 设置印章数据
        SignatureUtil.getInstance().setSealData(signatureInfo.getOFDSealData());
        // 设置印章信息
        SignatureUtil.getInstance().setSignatureInfo(signatureInfo);

        SPFields fields = pdfDoc.getFields();
        SPField field = fields.createFormField(SPFields.FieldType.SIGNATURE);
        field.setName("Signature" + (fields.getSignatureCount() + 1L));
        // 设置签名域属性
        field.setISP(ISPUtils.getISPProperty(mContext, pdfDoc, signatureInfo));

        SPAnnotation annot = pdfDoc.getPages().getPage(pageno).addField(field);
        annot.setTitle(getUserName());
        annot.setRect(rect);
        annot.setBlendMode("Multiply");
        annot.setImageAppearance(SPAnnotation.Appearance_Type.SIG, SPAnnotation.Image_Type.JPEG, imagePath);

        SPSignature signature = field.createSignature();
        if (signature != null) {

            if (!TextUtils.isEmpty(reason)) {
                signature.setLocation(reason);
            }

            signature.setGMFilter();
            annot.isShwoRedCross(imagePath, showRedCross);

            signature.signSaveSM2();

            byte[] gmSignatureData = SignatureUtil.getInstance().getGMSignatureData();
            // Missing signature data means pdfSignature failed. The new field and annotation are
            // removed so no empty signature field is left in the document.
            if (gmSignatureData == null) {
                field.delete();
                annot.delete();
                throw new RuntimeException("签名时发生错误！");
            } else {
                // 从签名数据中取出证书数据
                ASN1Sequence signatureAsn1Sequence = ASN1Sequence.getInstance(gmSignatureData);
                // The signature returned by the stamp system must be a sequence whose element at
                // index 1 is an octet string holding the signer certificate. Any other shape makes
                // the cast throw.
                DEROctetString certAsn1OctetString = (DEROctetString) signatureAsn1Sequence.getObjectAt(1);
                byte[] gmSignCertData = certAsn1OctetString.getOctets();


                ASN1InputStream asn1InputStream = new ASN1InputStream(gmSignCertData);
                X509CertificateStructure gmCert = new X509CertificateStructure(
                        (ASN1Sequence) asn1InputStream.readObject());

                // Here the certificate is taken from the signature itself rather than passed in.
                // It is parsed before the list check, so malformed data throws first.
                signatureInfo.checkCertIsInList(gmSignCertData);

                boolean successed = signature.mergeSignature(gmSignatureData);
                Log.i("IAppPDFView", "====doSaveGBSealForPDF success:" + successed);


                signature.free();
            }
        }

        pdfDoc.refreshPage(pageno, false);
    }

    /**
     * Called with the bytes to sign and dispatches on the sign type stored in SignatureUtil. In
     * the GM and GB branches the result is also stored as the GM signature data, and null is
     * returned when encoding or the server call fails. signedData must not be null, since its
     * length is logged first.
     */
    public static byte[] pdfSignature(byte[] signedData) {
        Log.d("IAppPDFView", "====pdfSignature data length:" + signedData.length);

        byte[] finalSealData = null;
        if (SignatureUtil.getInstance().getSignType() == SignatureUtil.SignType.PDFGM) {
            SignatureInfo info = SignatureUtil.getInstance().getSignatureInfo();

            String sealVersion = info.getSealVersion();
            byte[] userCertData = SignatureUtil.getInstance().getGMCertData();
            byte[] sealData = SignatureUtil.getInstance().getSealData();
            // 印章服务器地址
            String serverURL = SignatureUtil.getInstance().getServerUrl();

            ByteArrayInputStream ins = new ByteArrayInputStream(sealData);

            // SM3摘要
            SM3Digest sm3Digest = new SM3Digest();
            // SM3 always yields a 32-byte digest, so hash is 32 bytes.
            sm3Digest.update(signedData, 0, signedData.length);
            byte[] hash = new byte[sm3Digest.getDigestSize()];
            sm3Digest.doFinal(hash, 0);

            // 获取日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
            Date now = new Date();


            // Only version "4" builds the V4 structure, and it uses the certificate returned by
            // the server. Any other version uses the certificate stored with setGMCertData.
            if (sealVersion.equals("4")) {
                // 构建印章V4版时使用
                Asn1EncodingFile fileObject2 = new Asn1EncodingFile(ins, hash, "hash", sdf.format(now));

                try {
                    byte[] toSignData = fileObject2.getToSignDataV4();

                    CertificateInfo sealSignatureData = SignatureServer.sign(info.getKeySN(), serverURL,
                            info.getSignSN(), toSignData);
                    String signDataBefore = sealSignatureData.getSignResult();
                    String userCert = sealSignatureData.getCertContext();
                    Log.i("IAppPDFView", "====pdfSignature certContext:" + sealSignatureData.getCertContext());
                    Log.i("IAppPDFView", "====pdfSignature signResult:" + signDataBefore);

                    byte[] signatureValue = Base64.decode(signDataBefore, Base64.DEFAULT);
                    byte[] userCertByte = Base64.decode(userCert, Base64.DEFAULT);

                    Asn1EncodingFile fileObject = new Asn1EncodingFile(toSignData, userCertByte, signatureValue);
                    finalSealData = fileObject.getDatFileDataV4();
                    SignatureUtil.getInstance().setGMSignatureData(finalSealData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                // 构建印章时使用
                Asn1EncodingFile fileObject = new Asn1EncodingFile(ins, hash, userCertData, "hash", sdf.format(now));

                try {
                    byte[] toSignData = fileObject.getToSignData();

                    CertificateInfo sealSignatureData = SignatureServer.sign(info.getKeySN(), serverURL,
                            info.getSignSN(), toSignData);
                    String signDataBefore = sealSignatureData.getSignResult();
                    String userCert = sealSignatureData.getCertContext();
                    Log.i("IAppPDFView", "====pdfSignature certContext:" + sealSignatureData.getCertContext());
                    Log.i("IAppPDFView", "====pdfSignature signResult:" + signDataBefore);

                    byte[] signatureValue = Base64.decode(signDataBefore, Base64.DEFAULT);
                    byte[] userCertByte = Base64.decode(userCert, Base64.DEFAULT);

                    Asn1EncodingFile datFileEncoder = new Asn1EncodingFile(toSignData, signatureValue);
                    finalSealData = datFileEncoder.getDatFileData();
                    SignatureUtil.getInstance().setGMSignatureData(finalSealData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return finalSealData;
        } else if (SignatureUtil.getInstance().getSignType() == SignatureUtil.SignType.PDFGB) {
            // SM3摘要
            SM3Digest sm3Digest = new SM3Digest();
            sm3Digest.update(signedData, 0, signedData.length);
            byte[] hash = new byte[sm3Digest.getDigestSize()];
            sm3Digest.doFinal(hash, 0);

            try {
                String signatureBase64 = SignatureUtil.getInstance().getGBConnectStampUtil().textSign(hash).getGbSignature();
                Log.i("IAppPDFView", "====pdfSignature GB signatureBase64:" + signatureBase64);
                finalSealData = new KGBase64().decode(signatureBase64);
                SignatureUtil.getInstance().setGMSignatureData(finalSealData);
            } catch (NoSuchAlgorithmException e) {
                SignatureUtil.getInstance().setGMSignatureData(null);
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                SignatureUtil.getInstance().setGMSignatureData(null);
                e.printStackTrace();
            } catch (JSONException e) {
                SignatureUtil.getInstance().setGMSignatureData(null);
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return finalSealData;
        } else {
            // Any other sign type falls back to the older PKCS7 signing.
            return SignatureUtil.getInstance().signP7Old(signedData);
        }
    }

    /**
     * GM and GB sign types reserve the seal data length plus 8192 bytes. For example, 3000 bytes
     * of seal data gives 11192. Other types use the length SignatureUtil reports. The seal data
     * must already be set, or reading its length throws.
     */
    public static int getPDFSignatureLength() {
        Log.d("IAppPDFView", "====getPDFSignatureLength");
        SignatureUtil.SignType signType = SignatureUtil.getInstance().getSignType();
        if (signType == SignatureUtil.SignType.PDFGM || signType == SignatureUtil.SignType.PDFGB) {
            byte[] sealData = SignatureUtil.getInstance().getSealData();
            Log.d("IAppPDFView", "====getPDFSignatureLength sealData len:" + sealData.length);
            // 印章数据长度再预留8K
            int len = sealData.length + 8192;
            Log.d("IAppPDFView", "====getPDFSignatureLength len:" + len);

            return len;
        } else {
            return SignatureUtil.getInstance().getLength();
        }
    }

    /**
     * data1 is the seal data, data2 the OID text, data3 the digest. data5 is used only in the
     * OFDTEE mode. Any mode other than OFDMGSYS or OFDTEE returns null, and every exception is
     * swallowed, so callers must handle null.
     */
    public static byte[] ofdSignature(byte[] data1, byte[] data2, byte[] data3, byte[] data4, byte[] data5) {

        Log.i("IAppPDFView", "====ofd signature called!");

        byte[] finalSealData = null;
        ByteArrayInputStream ins = new ByteArrayInputStream(data1);
        // 从参数2中获取是OID的标志数据
        String oidString = new String(data2);
        String filledDataString = new String(data5);

        SignatureUtil.SignMode mode = SignatureUtil.getInstance().getMode();
        if (mode == SignatureUtil.SignMode.OFDMGSYS) {
            try {
                // 获取日期
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
                Date now = new Date();

                SignatureInfo info = SignatureUtil.getInstance().getSignatureInfo();
                String sealVersion = info.getSealVersion();
                Log.d("IAppPDFView", "====ofd signature digest data: " + new String(data3));
                // The v4 branch uses the certificate returned by the server. The other branch uses
                // the stored GM certificate and ignores the one the server returns.
                if (sealVersion.equals("4")) {
                    Log.i("IAppPDFView", "====ofdSignature sealVersion v4");
                    // 构建印章时使用
                    Asn1EncodingFile fileObject = new Asn1EncodingFile(ins, data3, oidString, sdf.format(now));

                    byte[] toSignData = fileObject.getToSignDataV4();

                    String url = SignatureUtil.getInstance().getServerUrl();

                    // 得到待签的数据之后去调用签章服务器签名
                    CertificateInfo sealSignatureData = SignatureServer.sign(info.getKeySN(), url,
                            info.getSignSN(), toSignData);
                    String signResult = sealSignatureData.getSignResult();
                    String userCert = sealSignatureData.getCertContext();

                    Log.i("IAppPDFView", "====ofdSignature signResult:" + signResult);

                    byte[] signatureValue = Base64.decode(signResult, Base64.DEFAULT);
                    byte[] userCertByte = Base64.decode(userCert, Base64.DEFAULT);

                    fileObject = new Asn1EncodingFile(toSignData, userCertByte, signatureValue);
                    finalSealData = fileObject.getDatFileDataV4();
                } else {
                    Log.i("IAppPDFView", "====ofdSignature sealVersion v2");

                    byte[] gmCertData = SignatureUtil.getInstance().getGMCertData();

                    // 构建印章时使用
                    Asn1EncodingFile fileObject = new Asn1EncodingFile(ins, data3, gmCertData, oidString, sdf.format(now));

                    byte[] toSignData = fileObject.getToSignData();

                    String url = SignatureUtil.getInstance().getServerUrl();

                    // 得到待签的数据之后去调用签章服务器签名
                    String signDataBefore = SignatureServer.sign(info.getKeySN(), url,
                            info.getSignSN(), toSignData).getSignResult();

                    Log.i("IAppPDFView", "====ofdSignature signResult:" + signDataBefore);

                    byte[] signatureValue = Base64.decode(signDataBefore, Base64.DEFAULT);

                    Asn1EncodingFile datFileEncoder = new Asn1EncodingFile(toSignData, signatureValue);
                    finalSealData = datFileEncoder.getDatFileData();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mode == SignatureUtil.SignMode.OFDTEE) {
            try {
                // The data4 argument is always replaced by the certificate held in SignatureUtil.
                data4 = Base64.decode(SignatureUtil.getInstance().getCert(), Base64.DEFAULT);
                // 利用证书、Hash、oidString组建ASN1编码
                Asn1EncodingFile ofdFileObject = new Asn1EncodingFile(ins, data3, data4, oidString, filledDataString);
                byte[] ofdToSign = ofdFileObject.getToSignData();
                // 签名
                String ofdSign = SignatureUtil.getInstance().sign(ofdToSign);
                byte[] ofdSignByte = Base64.decode(ofdSign, Base64.DEFAULT);
                // 对签名数据进行处理
                byte[] ofdDealedSign = SignatureUtil.getInstance().ofdDealSignData(ofdSignByte);
                // 对签名完数据处理之后组装最终的值
                Asn1EncodingFile fileObject = new Asn1EncodingFile(ofdToSign, ofdDealedSign);
                finalSealData = fileObject.getDatFileData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.i("IAppPDFView", "====ofdSignature finalSealData len:"
                + (finalSealData == null ? 0 : finalSealData.length));
        return finalSealData;
    }

}
