package com.almetix.iapppdf.ui.viewer;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.kgsignature.KGBase64;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.listener.OnInsertKGSealCompleteListener;
import com.almetix.iapppdf.listener.OnKGSealGetNewHashListener;
import com.almetix.iapppdf.signature.Asn1EncodingFile;
import com.almetix.iapppdf.signature.SignatureUtil;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.iapppdf.util.ToastUtils;
import com.almetix.signatureserver.CertificateInfo;
import com.almetix.signatureserver.ConnectStampSystemUtil;
import com.almetix.signatureserver.SignatureInfo;
import com.almetix.signatureserver.SignatureServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.kg.bouncycastle.asn1.ASN1InputStream;
import org.kg.bouncycastle.asn1.ASN1Sequence;
import org.kg.bouncycastle.asn1.DEROctetString;
import org.kg.bouncycastle.asn1.x509.X509CertificateStructure;
import org.kg.bouncycastle.crypto.digests.SM3Digest;

public class IAppPDFView extends SPReaderViews implements AlmetixConstant {

    private static final String TAG = "IAppPDFView";

    private boolean drawingActive;

    private String uniqueName;
    private ImageView imageView;
    private RectF selectionRect;
    private String fontPath = OFD_FONT_PATH;
    AppRegister appRegister;

    /**
     * Returns the dotted identifier as plain text bytes in the default charset, not as a
     * DER-encoded object identifier.
     */
    public static byte[] ofdGetSignMethod() {
        Log.i(TAG, "====ofd getSignMethod called!");
        return ("1.2.156.10197.1.501").getBytes();
    }


    /**
     * 插入国密OFD电子印章
     *
     * @param signInfo     印章信息
     * @param certData     证书数据
     * @param pageIndex    插入的页码
     * @param positionX    插入位置 x
     * @param positionY    插入位置 y
     * @param serverSerial 签章服务地址
     * @throws IOException
     */
    public void doSaveOFDSeal(SignatureInfo signInfo, byte[] certData, final int pageIndex, int positionX, int
            positionY, String serverSerial) throws IOException {

        Log.d(TAG, "doSaveOFDSeal(): called");
        // In read-only mode this returns without signing or reporting anything.
        if (isReadOnly) return;
        if (null == signInfo) throw new RuntimeException("印章信息为空！");
        // Only non-PDF documents are signed here; for a PDF the user gets a toast and the method
        // returns.
        if (mDocType == SPView.DocType.PDF) {
            ToastUtils.showToast(mContext, "该方法仅支持对ofd文档做电子签章操作。");
            return;
        }
        signInfo.checkOFDSealData();
        new ASN1InputStream(certData);
        signInfo.checkCertIsInList(certData);
        // The mode, certificate, seal info and server URL are set on the shared SignatureUtil
        // before docSign is called.
        SignatureUtil.getInstance().setMode(SignatureUtil.SignMode.OFDMGSYS);
        SignatureUtil.getInstance().setGMCertData(certData);
        SignatureUtil.getInstance().setSignatureInfo(signInfo);
        SignatureUtil.getInstance().setServerUrl(serverSerial);
        byte[] sealData = signInfo.getOFDSealData();
        Log.i(TAG, "====sealData length:" + sealData.length);
        ofdDoc.docSign(sealData, pageIndex, positionX, positionY);
    }

    /**
     * doSaveKGSeal
     *
     * @param p1Data       P1 签名数据
     * @param signerId     签名者标识
     * @param keyId        参与印章属性生成的标识
     * @param imagePath    印章图片路径
     * @param width        印章位置 width
     * @param height       印章位置 height
     * @param left         印章位置 left
     * @param top          印章位置 top
     * @param pageIndex    页码，从0开始
     * @param signInfo     印章信息
     * @param listener     回调
     */
    public void doSaveKGSeal(final String p1Data, final String signerId, final String keyId, final String
            imagePath, float width, float height, float left, float top, final int pageIndex, final SignatureInfo signInfo, final OnInsertKGSealCompleteListener listener) {
        Log.d(TAG, "doSaveKGSeal(): called");

        // In read-only mode this returns at once and the listener is never called.
        if (isReadOnly) return;

        // saveStampAnnot runs on the background thread; the progress dialog and the listener are
        // handled on the UI thread.
        new AsyncTask<Void, Void, Integer>() {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在插入电子签章...");
            }

            @Override
            protected Integer doInBackground(Void... params) {
                return saveStampAnnot(params);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                onSaveDone(integer);
            }

            protected Integer saveStampAnnot(Void... params) {
                // Valid page indexes run from 0 to count - 1; anything else ends the task with
                // code 3001, which reaches the listener with isSuccess false.
                if (pageIndex < 0 || pageIndex > pdfDoc.getPages().getCount() - 1) {
                    return 3001;
                }
                byte[] certData = null;
                byte[] signData = null;
                try {
                    // If conversion fails or returns null, certData and signData stay null and the
                    // seal annotation is still inserted without them.
                    Map data = SignatureUtil.getInstance().parseP1ToP7(p1Data, signerId, keyId);
                    if (data != null) {
                        String certPEM = "-----BEGIN CERTIFICATE-----\n" + (String) data.get("cert") + "\n-----END CERTIFICATE-----\n";
                        // Certificate PEM text and signature are passed as UTF-16LE bytes; every
                        // insertion path in this class uses this same encoding.
                        certData = certPEM.getBytes("UTF-16LE");
                        signData = ((String) data.get("sign")).getBytes("UTF-16LE");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                float[] rect = new float[4];
                rect[0] = left;
                rect[1] = top;
                // The rect is [left, top, right, bottom]; left 100, top 200, width 50, height 30
                // gives [100, 200, 150, 230].
                rect[2] = left + width;
                rect[3] = top + height;

                File file = new File(imagePath);
                // The image file name becomes the annotation's unique name, so "/sdcard/seal.jpg"
                // gives "seal.jpg"; this local variable hides the field of the same name.
                String uniqueName = file.getName();

                // Counted before addAnnotation, so the new seal is not included; with two existing
                // seals the properties get 2.
                int seals = countAddSeals(pdfDoc);
                long timeStamp = System.currentTimeMillis();
                String baseInfo = buildSealProperties(signInfo, keyId, timeStamp, seals);
                SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
                SPAnnotation target = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
                // The page rotation is copied so the stamp appearance lines up with a rotated
                // page.
                target.setRotation(spPage.getRotation());
                target.setRect(rect);
                target.setUniqueName(uniqueName);
                target.setTitle(mUserName);
                target.setBlendMode("Multiply");
                target.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD, SPAnnotation.Image_Type.JPEG,
                        imagePath);
                target.setKGSealTag();
                target.insertKGSeal(baseInfo, certData, signData, "");
                pdfDoc.refreshPage(pageIndex, false);
                return 0;
            }

            protected void onSaveDone(Integer code) {
                // Called from onPostExecute, so the dialog is dismissed and the listener is told
                // on the UI thread, with the failure code passed as well.
                super.onPostExecute(code);
                progressDialog.dismiss();
                boolean isSuccess = false;
                if (code.intValue() == 0) {
                    pdfView.refresh(pageIndex);
                    isSuccess = true;
                }
                if (null != listener) listener.onResult(isSuccess, code);

            }
        }.execute();

    }

    /**
     * 插入金格国密签名电子印章
     *
     * @param imagePath 印章图片路径
     * @param width     印章位置 width
     * @param height    印章位置 height
     * @param left      印章位置 left
     * @param top       印章位置 top
     * @param pageIndex 页码，从0开始
     * @param signInfo  印章信息
     * @param TSServer  签名服务参数
     * @throws IOException
     */
    public void doSaveGMKGSeal(final String imagePath, float width, float height, float left, float top, final int
            pageIndex, final SignatureInfo signInfo, String TSServer) throws IOException {

        if (isReadOnly) return;
        if (null == signInfo) throw new RuntimeException("印章信息为空！");
        // Unlike the asynchronous paths, a bad page index here throws instead of returning 3001.
        if (pageIndex < 0 || pageIndex > pdfDoc.getPages().getCount() - 1) throw new RuntimeException("页码错误！");
        signInfo.checkOFDSealData();

        String signerId = TSServer;
        String signCert = null;
        String signatureBase64 = null;
        String sealVersion = signInfo.getSealVersion();
        String baseHash = SignatureUtil.getInstance().getKGHash(pdfDoc);
        // Version "4" signs an SM3 digest of the document hash wrapped in ASN.1 data; other
        // versions send the hash bytes directly to the server.
        if (sealVersion.equals("4")) {
            byte[] oldSealData = signInfo.getOFDSealData();
            ByteArrayInputStream bais = new ByteArrayInputStream(oldSealData);
            SM3Digest sm3 = new SM3Digest();
            // The hash string is turned into bytes with the platform default charset; the SM3
            // digest is always 32 bytes.
            sm3.update(baseHash.getBytes(), 0, baseHash.getBytes().length);
            byte[] sm3Sign = new byte[sm3.getDigestSize()];
            sm3.doFinal(sm3Sign, 0);
            // Fourteen digits followed by a literal 'Z', formatted in the device's default time
            // zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            Asn1EncodingFile asn1EncodingFile = new Asn1EncodingFile(bais, sm3Sign, "hash", str);
            byte[] toSignData = asn1EncodingFile.getToSignDataV4();
            // TSServer is passed to the server as the signer id.
            CertificateInfo certificateInfo = SignatureServer.sign(signInfo.getKeySN(), signerId, signInfo.getSignSN(), toSignData);
            String signResult = certificateInfo.getSignResult(); // signResult为签名值
            signCert = certificateInfo.getCertContext();
            Log.i(TAG, "====doSaveGMKGSeal certContext:" + certificateInfo.getCertContext());
            Log.i(TAG, "====doSaveGMKGSeal signResult:" + signResult);
            byte[] signatureData = Base64.decode(signResult, Base64.DEFAULT);
            byte[] cert = Base64.decode(signCert, Base64.DEFAULT);
            ASN1InputStream ais = new ASN1InputStream(cert);
            // 解析证书结构以校验证书格式
            new X509CertificateStructure((ASN1Sequence) ais.readObject());
            signInfo.checkCertIsInList(cert);
            Asn1EncodingFile signedAsn1 = new Asn1EncodingFile(toSignData, cert, signatureData);
            byte[] signedData = signedAsn1.getDatFileDataV4();
            signCert = certificateInfo.getCertContext();
            // Version 4 stores the assembled signed data as single-line Base64, while the other
            // branch stores the bytes from spellSignadata as text.
            signatureBase64 = Base64.encodeToString(signedData, Base64.NO_WRAP);
        } else {
            CertificateInfo certInfo = SignatureServer.sign(signInfo.getKeySN(), signerId, signInfo.getSignSN(), baseHash.getBytes());
            signCert = certInfo.getCertContext();
            String signResult = certInfo.getSignResult();
            byte[] signData = Base64.decode(signResult, Base64.DEFAULT);
            signData = SignatureUtil.getInstance().spellSignadata(signCert, signData);
            signatureBase64 = new String(signData);
        }
        byte[] certData = null;
        byte[] signData = null;
        // Certificate and signature bytes are built only when both strings are non-empty;
        // otherwise null is passed to insertKGSeal.
        if (signCert != null && signCert.length() != 0 && signatureBase64 != null && signatureBase64
                .length() != 0) {
            String certPEM = "-----BEGIN CERTIFICATE-----\n" + signCert + "\n-----END CERTIFICATE-----\n";
            try {
                certData = certPEM.getBytes("UTF-16LE");
                signData = signatureBase64.getBytes("UTF-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The seal layout comes from the SignatureUtil singleton, not from a parameter; for any
        // mode other than SINGLE or QFZ, nothing is inserted even after the server has signed.
        SignatureUtil.SignSeal signSeal = SignatureUtil.getInstance().getSignSeal();
        if (signSeal == SignatureUtil.SignSeal.SINGLE) {//单个签章
            float[] rect = new float[4];
            rect[0] = left;
            rect[1] = top;
            rect[2] = left + width;
            rect[3] = top + height;

            File file = new File(imagePath);
            String uniqueName = file.getName();


            int seals = countAddSeals(pdfDoc);
            String baseInfo = buildSealProperties(signInfo, baseHash, System.currentTimeMillis(), seals);
            SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation target = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
            target.setRotation(spPage.getRotation());
            target.setRect(rect);
            target.setUniqueName(uniqueName);
            target.setTitle(mUserName);
            target.setBlendMode("Multiply");
            target.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD, SPAnnotation.Image_Type.JPEG,
                    imagePath);
            target.setKGSealTag();
            if (sealVersion.equals("4")) {
                // Only version 4 seals are tagged "GMV4"; others keep the default ES type.
                target.setESType("GMV4");
            }

            target.insertKGSeal(baseInfo, certData, signData, "");
            pdfDoc.refreshPage(pageIndex, false);
        } else if (signSeal == SignatureUtil.SignSeal.QFZ) {//骑缝章
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(imagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(stream);

            // Perforation seals use only top from the position; width, left, height and pageIndex
            // play no part on this path.
            addPerforationSeals(bitmap, top, certData, signData, baseHash, imagePath, signInfo, sealVersion.equals("4") ? "GMV4" : null);
        }
    }

    /**
     * 插入GB类型签名的电子印章
     *
     * @param imagePath      印章图片路径
     * @param width          印章位置 width
     * @param height         印章位置 height
     * @param left           印章位置 left
     * @param top            印章位置 top
     * @param pageIndex      页码，从0开始
     * @param signInfo       印章信息
     * @param signSystemUtil 签章系统连接工具
     * @throws IOException
     */
    public void doSaveGBKGSeal(final String imagePath, float width, float height, float left, float top, final int
            pageIndex, final SignatureInfo signInfo, ConnectStampSystemUtil signSystemUtil) throws IOException, NoSuchAlgorithmException, JSONException {


        if (isReadOnly) return;
        if (null == signInfo) throw new RuntimeException("印章信息为空！");
        if (pageIndex < 0 || pageIndex > pdfDoc.getPages().getCount() - 1) throw new RuntimeException("页码错误！");
        signInfo.checkOFDSealData();

        String signCert = null;
        String signatureBase64 = null;
        String sealVersion = signInfo.getSealVersion();
        String baseHash = SignatureUtil.getInstance().getKGHash(pdfDoc);
        // GB signing supports only seal version "4"; any other version throws before anything is
        // inserted.
        if (sealVersion.equals("4")) {
            SM3Digest sm3 = new SM3Digest();
            sm3.update(baseHash.getBytes(), 0, baseHash.getBytes().length);
            byte[] sm3Sign = new byte[sm3.getDigestSize()];
            sm3.doFinal(sm3Sign, 0);

            String signResult = signSystemUtil.textSign(sm3Sign).getGbSignature();
            Log.i(TAG, "====doSaveGBKGSeal GB signatureBase64:" + signResult);
            byte[] signatureData = new KGBase64().decode(signResult);
            // The GB signature must be an ASN.1 sequence whose element at index 1 is an octet
            // string carrying the DER certificate; any other layout fails the cast.
            ASN1Sequence derSignatureData = ASN1Sequence.getInstance(signatureData);
            DEROctetString d = (DEROctetString) derSignatureData.getObjectAt(1);
            byte[] cert = d.getOctets();

            ASN1InputStream ais = new ASN1InputStream(cert);
            // 解析证书结构以校验证书格式
            new X509CertificateStructure((ASN1Sequence) ais.readObject());
            ais.close();
            signInfo.checkCertIsInList(cert);
            // The DER certificate is turned back into single-line Base64 so it can be wrapped in
            // the same PEM text as the other paths; signResult is kept as the Base64 text the
            // server returned.
            signCert = Base64.encodeToString(cert, Base64.NO_WRAP);
            signatureBase64 = signResult;
        } else {
            throw new RuntimeException("印章版本号有误！");
        }
        byte[] certData = null;
        byte[] signData = null;
        String certPEM = "-----BEGIN CERTIFICATE-----\n" + signCert + "\n-----END CERTIFICATE-----\n";
        try {
            certData = certPEM.getBytes("UTF-16LE");
            signData = signatureBase64.getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        SignatureUtil.SignSeal signSeal = SignatureUtil.getInstance().getSignSeal();
        if (signSeal == SignatureUtil.SignSeal.SINGLE) {//单个签章
            float[] rect = new float[4];
            rect[0] = left;
            rect[1] = top;
            rect[2] = left + width;
            rect[3] = top + height;

            File file = new File(imagePath);
            String uniqueName = file.getName();


            int seals = countAddSeals(pdfDoc);
            String baseInfo = buildSealProperties(signInfo, baseHash, System.currentTimeMillis(), seals);
            SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation target = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
            target.setRotation(spPage.getRotation());
            target.setRect(rect);
            target.setUniqueName(uniqueName);
            target.setTitle(mUserName);
            target.setBlendMode("Multiply");
            target.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD, SPAnnotation.Image_Type.JPEG,
                    imagePath);
            target.setKGSealTag();
            // Every GB seal is tagged "GB", both here and for perforation seals.
            target.setESType("GB");


            target.insertKGSeal(baseInfo, certData, signData, "");
            pdfDoc.refreshPage(pageIndex, false);
        } else if (signSeal == SignatureUtil.SignSeal.QFZ) {//骑缝章
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(imagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(stream);

            addPerforationSeals(bitmap, top, certData, signData, baseHash, imagePath, signInfo, "GB");
        }
    }


    /**
     * 统计已添加的电子印章个数
     *
     * @param spDocument 文档
     * @return 文档中已添加的电子印章个数
     */
    private int countAddSeals(SPDocument spDocument) {
        // Walks every page's annotation chain through getNext and counts only the exact subtype
        // "GoldGrid:AddSeal"; an empty document or one with no seals gives 0.
        int total = 0;
        int pages = (int) spDocument.getPages().getCount();
        for (int i = 0; i < pages; i++) {
            SPAnnotation annotation = spDocument.getPages().getPage(i).loadAnnotation();
            while (annotation != null) {
                if (annotation.getSubtype().equals("GoldGrid:AddSeal")) {
                    total++;
                }
                annotation = annotation.getNext();
            }
        }
        return total;
    }

    /**
     * 异步插入带服务端返回hash字段的电子印章
     */
    private void insertKGSealWithHashAsync(final String imagePath,
                                           final float width, final float height, final float left, final
                                           float top,
                                           final int pageIndex, final SignatureInfo signInfo,
                                           final OnInsertKGSealCompleteListener listener,
                                           final OnKGSealGetNewHashListener getNewHashListener) {
        new AsyncTask<Void, Void, Integer>() {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在插入电子签章...");
            }

            @Override
            protected Integer doInBackground(Void... params) {
                return saveImageAnnot(params);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                onSaveDone(integer);
            }

            protected Integer saveImageAnnot(Void... params) {
                if (pageIndex < 0 || pageIndex > pdfDoc.getPages().getCount() - 1) {
                    return 3001;
                }
                String oldHash = SignatureUtil.getInstance().getKGHash(pdfDoc);
                Log.i(TAG, "====oldHash:" + oldHash);
                float[] rect = new float[4];
                rect[0] = left;
                rect[1] = top;
                rect[2] = left + width;
                rect[3] = top + height;

                File file = new File(imagePath);
                String uniqueName = file.getName();

                int seals = countAddSeals(pdfDoc);
                long timeStamp = System.currentTimeMillis();
                String baseInfo = buildSealProperties(signInfo, oldHash, timeStamp, seals);
                SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
                SPAnnotation target = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_UNKNOWN);
                target.setRotation(spPage.getRotation());
                target.setRect(rect);
                target.setUniqueName(uniqueName);
                target.setTitle(mUserName);
                target.setBlendMode("Multiply");
                target.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD, SPAnnotation.Image_Type
                        .JPEG, imagePath);
                target.setKGSealTag();
                byte[] certData = null;
                byte[] serverSignData = null;
                // The serial is always 1 here; only the version can come from the server reply.
                int serverVersion = 2;
                int serverSerial = 1;
                String newHash = null;
                // Without a hash listener, newHash, certData and serverSignData all stay null and
                // insertNewKGSeal still runs with serverVersion 2 and serverSerial 1.
                if (getNewHashListener != null) {
                    Log.i(TAG, "====doSaveKGSeal baseInfo:" + baseInfo);
                    // This runs after the annotation's rect, name, appearance and seal tag are
                    // set, so those properties are already on the target when the new hash is
                    // taken; oldHash was taken before the annotation existed.
                    newHash = SignatureUtil.getInstance().getKGNewHash(oldHash, pdfDoc, target,
                            baseInfo.getBytes());
                    Log.i(TAG, "====doSaveKGSeal newHash:" + newHash);
                    String hashJson = getNewHashListener.onGetNewHash(newHash, oldHash);
                    if (null != hashJson) {
                        try {
                            JSONObject json = new JSONObject(hashJson);
                            // optString returns an empty string for a missing key, so the length
                            // check below also covers absent "certData" or "signData"; in that
                            // case both byte arrays stay null.
                            String certDataStr = json.optString("certData");
                            String signDataStr = json.optString("signData");
                            // Once a JSON reply parses, a missing "subVersion" makes optInt return
                            // 0, so the default of 2 is replaced by 0 rather than kept.
                            serverVersion = json.optInt("subVersion");
                            if (certDataStr.length() != 0 && signDataStr.length() != 0) {
                                String certPEM = "-----BEGIN CERTIFICATE-----\n" + certDataStr + "\n-----END CERTIFICATE-----\n";
                                try {
                                    certData = certPEM.getBytes("UTF-16LE");
                                    serverSignData = signDataStr.getBytes("UTF-16LE");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                target.insertNewKGSeal(baseInfo, certData,
                        serverSignData, "", newHash, serverVersion, serverSerial);
                pdfDoc.refreshPage(pageIndex, false);
                return 0;
            }

            protected void onSaveDone(Integer code) {
                super.onPostExecute(code);
                progressDialog.dismiss();
                boolean isSuccess = false;
                if (code.intValue() == 0) {
                    pdfView.refresh(pageIndex);
                    isSuccess = true;
                }
                if (null != listener) {
                    listener.onResult(isSuccess, code);
                }
            }
        }.execute();
    }

}
