package com.zenvafen.mahadev.ringtone_2019;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Dialog offering ringtone, alarm, download and share actions for the sound named by soundName. Every
 * action looks the sound up by that name under res/raw of this package.
 */
public class demoDialog extends Dialog {

    /**
     * Only myDialog sets this; a dialog made with the constructor alone keeps it null, and every
     * path and resource name built from it then contains the text "null".
     */
    private String soundName;
    public demoDialog(@NonNull Context context) {
        super(context);

    }

    /**
     * Returns a new dialog built on this one's context, with soundName set to name; this dialog's
     * own soundName is left unchanged.
     */
    public demoDialog myDialog(String name, int clickpos) {
        demoDialog dialog=new demoDialog(getContext());

        dialog.soundName=name;
        return dialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which follows; requesting a
        // feature after content is added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting);




        // Relaxed VM policy so that file:// URIs can be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }



                // These four IDs must exist in R.layout.setting; otherwise findViewById returns
                // null and the setOnClickListener calls below throw.
                LinearLayout ringtone=findViewById(R.id.ringtone);
                LinearLayout alarm=findViewById(R.id.alarm);
                LinearLayout download=findViewById(R.id.download);
                LinearLayout share=findViewById(R.id.share);
        ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings.System.canWrite exists from API 23 on, where writing system settings
                // needs a user-granted permission; below that there is no such runtime check, so
                // setRingtone runs directly.
                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {

                        if (Settings.System.canWrite(getContext())) {

                            setRingtone();
                        }
                        else
                        {
                         // Without the permission nothing is set on this tap; the user grants it
                         // on the system screen and then has to tap again.
                         requestWriteSettings();

                        }

                } else {

                    setRingtone();
                }

            }
        });
                // Same permission gate as the ringtone row, ending in setAlarm instead.
                alarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (Settings.System.canWrite(getContext())) {

                                setAlarm();
                            }
                            else
                            {
                                requestWriteSettings();

                            }


                        } else {

                            setAlarm();
                        }

                    }
                });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download();





            }
        });

share.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

                    share();





            }
        });





    }

    /**
     * Opens the system screen where the user lets this package modify system settings; the
     * package: URI selects this app's own entry. FLAG_ACTIVITY_NEW_TASK lets the start succeed
     * from a context that is not an Activity.
     */
    private boolean requestWriteSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                .setData(Uri.parse("package:" + getContext().getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        return true;

    }

    /**
     * Makes soundName the default alarm sound. It copies res/raw/soundName to <external storage>/
     * Ringtones/soundName.mp3, registers that file in MediaStore with IS_ALARM, then points the
     * alarm default at the new row. For soundName "ringtone_3" the file is ".../
     * Ringtones/ringtone_3.mp3". The folder name starts with a space, so it matches download() but
     * not setRingtone().
     */
    private void setAlarm()
    {


        File folder = new File(Environment.getExternalStorageDirectory(), "/ Ringtones");

        if (!folder.exists()) {
            // If the folder can't be made, the FileOutputStream below throws and the IOException
            // branch shows "Could not set".
            folder.mkdirs();
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ Ringtones";
        File tone = new File(path + "/", soundName+".mp3");


                        Uri resAudio = Uri.parse("android.resource://" + getContext().getPackageName() + "/raw/" + soundName);
                        ContentResolver resolver = getContext().getContentResolver();
                        AssetFileDescriptor descriptor = null;
                        try {
                            descriptor = resolver.openAssetFileDescriptor(resAudio, "r");
                        } catch (FileNotFoundException e) {
                            Toast.makeText(getContext(), "Could not set", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        FileInputStream inputStream;
                        try {
                            byte[] readData = new byte[1024];
                            inputStream = descriptor.createInputStream();
                            FileOutputStream fileOutputStream = new FileOutputStream(tone);
                            // Copies in 1024-byte chunks. read returns -1 only at end of stream,
                            // and each pass writes exactly the i bytes just read, so a last
                            // partial chunk of 300 bytes is written as 300, not 1024.
                            int i = inputStream.read(readData);

                            while (i != -1) {
                                fileOutputStream.write(readData, 0, i);
                                i = inputStream.read(readData);
                            }

                            fileOutputStream.close();
                            inputStream.close();
                        } catch (IOException io) {
                            Toast.makeText(getContext(), "Could not set", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, tone.getAbsolutePath());
                        values.put(MediaStore.MediaColumns.TITLE, soundName);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                        // tone.length() is read after both streams are closed, so it is the full
                        // copied size.
                        values.put(MediaStore.MediaColumns.SIZE,tone.length());
                        values.put(MediaStore.Audio.Media.ARTIST, getContext().getString(R.string.app_name));
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);

                        // getContentUriForPath picks the audio table of the storage volume the
                        // path lies on, so the delete and the insert below act on the same table.
                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(tone.getAbsolutePath());
                        // Deleting any row whose DATA is this same path before inserting keeps
                        // repeated sets of one sound from leaving several rows for one file.
                        getContext().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{tone.getAbsolutePath()});
                        Uri newUri = resolver.insert(uri, values);
                        try {
                            // Both the RingtoneManager default and the Settings.System value point
                            // at the new row. Any failure here, including a null newUri, shows
                            // "Could not set".
                            RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM, newUri);
                            Settings.System.putString(resolver, Settings.System.ALARM_ALERT, newUri.toString());

                            Toast.makeText(getContext(), "Set Successfully", Toast.LENGTH_SHORT).show();

                        } catch (Throwable t) {
                            Toast.makeText(getContext(), "Could not set", Toast.LENGTH_SHORT).show();

                        }

    }


    /**
     * Same steps as setAlarm, with three differences: the folder is "/Ringtones" with no leading
     * space, the row is marked IS_RINGTONE, and the writes go to TYPE_RINGTONE and
     * Settings.System.RINGTONE. A change to the copy or MediaStore logic in one method is not
     * shared with the other.
     */
    private void setRingtone()
    {


        File folder = new File(Environment.getExternalStorageDirectory(), "/Ringtones");

        if (!folder.exists()) {
            folder.mkdirs();
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ringtones";
        File tone = new File(path + "/", soundName+".mp3");

                        Uri resAudio = Uri.parse("android.resource://" + getContext().getPackageName() + "/raw/" + soundName);
                        ContentResolver resolver = getContext().getContentResolver();
                        AssetFileDescriptor descriptor = null;
                        try {
                            descriptor = resolver.openAssetFileDescriptor(resAudio, "r");
                        } catch (FileNotFoundException e) {
                            Toast.makeText(getContext(), "Could not set", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        FileInputStream inputStream;
                        try {
                            byte[] readData = new byte[1024];
                            inputStream = descriptor.createInputStream();
                            FileOutputStream fileOutputStream = new FileOutputStream(tone);
                            int i = inputStream.read(readData);

                            while (i != -1) {
                                fileOutputStream.write(readData, 0, i);
                                i = inputStream.read(readData);
                            }

                            fileOutputStream.close();
                            inputStream.close();
                        } catch (IOException io) {
                            Toast.makeText(getContext(), "Could not set", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, tone.getAbsolutePath());
                        values.put(MediaStore.MediaColumns.TITLE, soundName);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                        values.put(MediaStore.MediaColumns.SIZE, tone.length());
                        values.put(MediaStore.Audio.Media.ARTIST, getContext().getString(R.string.app_name));
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(tone.getAbsolutePath());
                        getContext().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{tone.getAbsolutePath()});
                        Uri newUri = resolver.insert(uri, values);
                        try {
                            // Needs the write-settings permission that the ringtone row checks
                            // before calling this method; without it the call throws and the catch
                            // reports failure.
                            RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                            Settings.System.putString(resolver, Settings.System.RINGTONE, newUri.toString());

                            Toast.makeText(getContext(), "Set Successfully", Toast.LENGTH_SHORT).show();

                        } catch (Throwable t) {
                            Toast.makeText(getContext(), "Could not set", Toast.LENGTH_SHORT).show();

                        }

    }

    public void share()
    {
        int source = getContext().getResources().getIdentifier("raw/" + soundName, null, getContext().getPackageName());
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

        try {


            // The copy goes to the root of external storage as soundName + ".mp3" and overwrites any
            // earlier copy there.
            CopyRAWtoSDCard(source,
                    Environment.getExternalStorageDirectory()+ "/"+soundName+".mp3");
        } catch (IOException e) {
            e.printStackTrace();

        }

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://"+
                Environment.getExternalStorageDirectory()+ "/"+soundName+".mp3"));
        shareIntent.setType("audio/*");
        getContext().startActivity(Intent.createChooser(shareIntent, "Ringtone"));


    }

    /**
     * Streams raw resource id into the file at path, replacing what is there, and returns path
     * unchanged. The loop stops on a read of 0 or -1, and the finally closes both streams whether
     * or not a read or write throws.
     */
    private String CopyRAWtoSDCard(int id, String path)  throws IOException
    {
        InputStream in = getContext().getResources().openRawResource(id);
        FileOutputStream out = new FileOutputStream(path);
        byte[] buff = new byte[1024];
        int read = 0;

        try {
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return path;
    }


    /**
     * Saves the sound to <external storage>/ Ringtones/soundName.mp3, the same folder setAlarm
     * uses, and shows the stored path in a long toast. mkdir makes only the last folder, which is
     * enough here because its parent is the storage root itself.
     */
    private void download()
    {
        int source = getContext().getResources().getIdentifier("raw/" + soundName, null, getContext().getPackageName());
        Log.e("DIALOGUE","CHECK   "+ source);
        File folder = new File(Environment.getExternalStorageDirectory()+ "/ Ringtones");
        if(!folder.exists()){
            folder.mkdir();
        }
        InputStream in = getContext().getResources().openRawResource(source);
        String destinationFile = Environment.getExternalStorageDirectory()+"/ Ringtones/" + soundName+".mp3";
        OutputStream out = null;
        try {
            // If the destination file can't be created, the method logs the error and returns with
            // no toast.
            out = new FileOutputStream(destinationFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        byte[] buf = new byte[1024];
        int len;
        try {
            // A write failure is rethrown to the outer catch, which skips the success toast. The
            // flush and the two closes below still run, each in its own try, so one failure does
            // not stop the others.
            while((len = in.read(buf))>0){
                try {
                    out.write(buf,0,len);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            Toast.makeText(getContext(),"Your Ringtone Stored in "+destinationFile , Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }



}
