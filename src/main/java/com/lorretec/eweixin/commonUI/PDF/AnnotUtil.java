/*
 * Works with either an IAppPDFView or a PDFBookShower, chosen by the constructor. Add actions use
 * pdfView when it is non-null and otherwise use shower. Adding a note first gets text from a
 * dialog or records audio, then builds an annotation stamped with the user name and the current
 * time and saves it at the tap point. Showing a note opens a dialog whose OK, cut and cancel
 * buttons update, delete or leave it. Voice notes play on a background AudioTrack.
 */
package com.lorretec.eweixin.commonUI.PDF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.widget.EditText;

import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.lorretec.common.log.Log;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Text, free text and voice notes on a PDF page, for the user who annotates: adding one at a
 * tapped point (text typed in a dialog, voice recorded as 16-bit mono PCM), and showing one
 * (read, edit or delete a text note; play or delete a voice note). Works on the page view of
 * either viewer screen.
 */
public class AnnotUtil {
    private static final String TAG = "AnnotUtil";
    /**
     * Sample rate in Hz for recording, and for playback when a note gives no usable rate.
     */
    private static final int RATE = 8000;

    private final Context context;
    private final IAppPDFView pdfView;
    /**
     * Null when built from an IAppPDFView, where pdfView is set instead; that null selects the
     * target.
     */
    private final PDFBookShower shower;
    private final String userName;

    /**
     * The activity serves as the context for every dialog.
     */
    public AnnotUtil(IAppPDFView pdfView, String userName, Activity activity) {
        this.context = activity;
        this.pdfView = pdfView;
        this.shower = null;
        this.userName = userName;
    }

    public AnnotUtil(PDFBookShower shower, String userName) {
        // The shower is itself the Context used for dialogs.
        this.context = shower;
        this.pdfView = null;
        this.shower = shower;
        this.userName = userName;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    private void askText(String title, String initial, final TextCallback callback) {
        final EditText edit = new EditText(context);
        edit.setText(initial);
        new AlertDialog.Builder(context).setTitle(title).setView(edit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edit.getText().toString();
                        // Empty or whitespace-only text closes the dialog without a callback, as
                        // cancel does, so no blank note is saved.
                        if (!text.trim().isEmpty()) {
                            callback.onText(text);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private interface TextCallback {
        void onText(String text);
    }

    public void addTextAnnot(final float x, final float y) {
        askText(userName, "", new TextCallback() {
            @Override
            public void onText(String text) {
                if (pdfView != null) {
                    // The iapppdf annotation also gets a random unique name; the shower annotation
                    // does not.
                    pdfView.doSaveTextAnnot(newViewAnnot(text), x, y);
                } else {
                    shower.doSaveTextAnnot(newShowerAnnot(text), x, y);
                }
            }
        });
    }

    public void addFreeTextAnnot(final float x, final float y) {
        askText(userName, "", new TextCallback() {
            @Override
            public void onText(String text) {
                if (pdfView != null) {
                    pdfView.doSaveFreeTextAnnot(newViewAnnot(text), x, y);
                } else {
                    // On the shower, a free-text note is saved through the same call as a text
                    // note.
                    shower.doSaveTextAnnot(newShowerAnnot(text), x, y);
                }
            }
        });
    }

    private com.almetix.iapppdf.Annotation newViewAnnot(String text) {
        com.almetix.iapppdf.Annotation a = new com.almetix.iapppdf.Annotation();
        a.setAuthorName(userName);
        a.setAnnoContent(text);
        // Current and creation time come from separate now() calls, so they can differ when a
        // second boundary falls between them.
        a.setCurDateTime(now());
        a.setCreateTime(now());
        // Random UUID as the unique name; saveSound reuses it as the sound note's type value.
        a.setUniqueName(UUID.randomUUID().toString());
        return a;
    }

    private com.almetix.pdfservice.Annotation newShowerAnnot(String text) {
        com.almetix.pdfservice.Annotation a = new com.almetix.pdfservice.Annotation();
        a.setAuthorName(userName);
        a.setAnnoContent(text);
        a.setCurDateTime(now());
        a.setCreateTime(now());
        return a;
    }

    public void showTextAnnot(final com.almetix.iapppdf.Annotation annot) {
        showText(annot.getAuthorName(), annot.getAnnoContent(), new TextCallback() {
            @Override
            public void onText(String text) {
                // Null comes from the cut button and deletes the note. Any other text replaces the
                // content and updates the note, even if it is unchanged or blank. Uses pdfView
                // directly, so this needs the IAppPDFView constructor.
                if (text == null) {
                    pdfView.doDeleteTextAnnotation(annot);
                } else {
                    annot.setAnnoContent(text);
                    pdfView.doUpdateTextAnnotation(annot);
                }
            }
        });
    }

    public void showTextAnnot(final com.almetix.pdfservice.Annotation annot) {
        showText(annot.getAuthorName(), annot.getAnnoContent(), new TextCallback() {
            @Override
            public void onText(String text) {
                // Same flow on the shower; uses shower directly, so this needs the PDFBookShower
                // constructor.
                if (text == null) {
                    shower.doDeleteTextAnnotation(annot);
                } else {
                    annot.setAnnoContent(text);
                    shower.doUpdateTextAnnotation(annot);
                }
            }
        });
    }

    /** Shows a note; the callback gets the edited text, or null when the note is deleted. */
    private void showText(String author, String content, final TextCallback callback) {
        final EditText edit = new EditText(context);
        edit.setText(content);
        new AlertDialog.Builder(context).setTitle(author).setView(edit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike askText, OK here passes the text even when it is blank.
                        callback.onText(edit.getText().toString());
                    }
                })
                .setNeutralButton(android.R.string.cut, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cut button serves as delete and reports null.
                        callback.onText(null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public void addSoundAnnot(final float x, final float y) {
        // Device minimum buffer for 8000 Hz mono 16-bit input, but never below 2048 bytes. At
        // 16000 bytes per second, 2048 bytes hold 128 ms of audio.
        final int bufSize = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        final AudioRecord recorder;
        // If the recorder cannot be created or started, the error is logged and no dialog appears.
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufSize);
            recorder.startRecording();
        } catch (Exception e) {
            Log.error(TAG, "cannot record", e);
            return;
        }
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        // A one-element array lets the dialog listeners clear the flag that the reader thread
        // polls.
        final boolean[] running = {true};
        // Copies PCM from the recorder into data until running is cleared; reads that return zero
        // or an error code are skipped.
        final Thread reader = new Thread() {
            @Override
            public void run() {
                byte[] buf = new byte[bufSize];
                while (running[0]) {
                    int n = recorder.read(buf, 0, buf.length);
                    if (n > 0) {
                        data.write(buf, 0, n);
                    }
                }
            }
        };
        reader.start();
        // Not cancelable, so recording ends only through OK, which saves, or cancel, which
        // discards.
        new AlertDialog.Builder(context).setTitle(userName).setMessage("\u25CF REC").setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stopping first lets the reader finish its last write before data is
                        // copied out.
                        stop(recorder, running, reader);
                        saveSound(data.toByteArray(), x, y);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stop(recorder, running, reader);
                    }
                }).show();
    }

    private void stop(AudioRecord recorder, boolean[] running, Thread reader) {
        running[0] = false;
        try {
            // Waits at most 1000 ms for the reader to notice the flag before stopping the
            // recorder; release runs even when join or stop throws.
            reader.join(1000);
            recorder.stop();
        } catch (Exception e) {
            Log.error(TAG, "stop recording", e);
        }
        recorder.release();
    }

    private void saveSound(byte[] pcm, float x, float y) {
        // An empty recording is not saved.
        if (pcm.length == 0) {
            return;
        }
        // Both kinds are stored as 8000 Hz, mono, 16 bits. The iapppdf note reuses its unique name
        // as type, and the shower note takes a fresh UUID.
        if (pdfView != null) {
            com.almetix.iapppdf.Annotation a = newViewAnnot("");
            a.setSoundData(pcm);
            a.setSoundRate(RATE);
            a.setSoundChannels(1);
            a.setSoundBitspersample(16);
            a.setUnType(a.getUniqueName());
            pdfView.doSaveSoundAnnot(a, x, y);
        } else {
            com.almetix.pdfservice.Annotation a = newShowerAnnot("");
            a.setSoundData(pcm);
            a.setSoundRate(RATE);
            a.setSoundChannels(1);
            a.setSoundBitspersample(16);
            a.setUnType(UUID.randomUUID().toString());
            shower.doSaveSoundAnnot(a, x, y);
        }
    }

    public void showSoundAnnot(final com.almetix.iapppdf.Annotation annot) {
        // Rate and channels are cast to int for playback; deletion goes through pdfView, so this
        // needs the IAppPDFView constructor.
        showSound(annot.getAuthorName(), annot.getSoundData(), (int) annot.getSoundRate(), (int) annot.getSoundChannels(),
                new Runnable() {
                    @Override
                    public void run() {
                        pdfView.doDeleteSoundAnnot(annot, null);
                    }
                });
    }

    public void showSoundAnnot(final com.almetix.pdfservice.Annotation annot) {
        // Deletion goes through shower, so this needs the PDFBookShower constructor.
        showSound(annot.getAuthorName(), annot.getSoundData(), (int) annot.getSoundRate(), (int) annot.getSoundChannels(),
                new Runnable() {
                    @Override
                    public void run() {
                        shower.doDeleteSoundAnnot(annot, null);
                    }
                });
    }

    private void showSound(String author, final byte[] pcm, final int rate, final int channels, final Runnable delete) {
        // Titled with the author; OK plays the sound, cut runs delete, and cancel only closes the
        // dialog.
        new AlertDialog.Builder(context).setTitle(author)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        play(pcm, rate, channels);
                    }
                })
                .setNeutralButton(android.R.string.cut, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void play(final byte[] pcm, final int rate, final int channels) {
        // Nothing is played for a missing or empty sound.
        if (pcm == null || pcm.length == 0) {
            return;
        }
        // Plays on a new thread that sleeps for the clip's length, so the track is released only
        // after playback.
        new Thread() {
            @Override
            public void run() {
                // Two channels play as stereo; any other count plays as mono.
                int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
                AudioTrack track = null;
                try {
                    // MODE_STATIC with a buffer the size of the clip, so the whole clip is written
                    // before play; a rate of zero or less falls back to 8000 Hz.
                    track = new AudioTrack(AudioManager.STREAM_MUSIC, rate <= 0 ? RATE : rate, channelConfig,
                            AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STATIC);
                    track.write(pcm, 0, pcm.length);
                    track.play();
                    // Sleeps for the clip length plus 200 ms: bytes times 1000, divided by 2 bytes
                    // per sample times rate times channels. Example: 32000 bytes at 8000 Hz mono
                    // is 32000000 / 16000 = 2000 ms, so the sleep is 2200 ms.
                    Thread.sleep(pcm.length * 1000L / (2L * (rate <= 0 ? RATE : rate) * Math.max(1, channels)) + 200);
                } catch (Exception e) {
                    Log.error(TAG, "play failed", e);
                } finally {
                    if (track != null) {
                        // Released in finally, whether playback ended or failed.
                        track.release();
                    }
                }
            }
        }.start();
    }
}
