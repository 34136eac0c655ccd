package com.melbera;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class InstallAPK extends Activity
{
	 private static final String TAG = "InstallAPK"; 
	
	String[] listFiles = { "GoogleServicesFramework.apk",
			"OneTimeInitializer.apk", "SetupWizard.apk", "Talk.apk",
			"Vending.apk" };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		Button bt = findViewById(R.id.button1);
		bt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// This is queued behind the click, so the dialog shows only after installApk has
				// copied every file and issued every install.
				mHandler.sendEmptyMessage(SHOW_DIALOG);
				installApk();
			}
		});
	}

	private File getAssetFile(String path, String apkName) {
		AssetManager asset = this.getAssets();
		InputStream is;
		File file = null;
		try {
			is = asset.open(apkName);
			file = new File(path + apkName);
			OutputStream out = new BufferedOutputStream(
					new FileOutputStream(file));

			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}

			out.flush();
			is.close();
			out.close();
			// The copy sits in this app's private files directory, so it is made world-readable
			// for the package manager to open it.
			file.setReadable(true, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On IOException the result is null if the asset could not be opened, or a partly written
		// file otherwise.
		return file;
	}

	private void installApk() {
		for (int i = 0; i < listFiles.length; i++) {
			File file = getAssetFile(getFilesDir().getAbsolutePath() + File.separator, listFiles[i]);
			mPackageURI = Uri.fromFile(file);
			
			Log.d("----","-------------->"+mPackageURI.getPath());
			Log.d("----","-------------->"+mPackageURI.toString());
			
			mPm = getPackageManager();
			mPkgInfo = PackageUtil.getPackageInfo(mPackageURI);
			fName = listFiles[i];
			initiateInstall();
		}
	}

	PackageManager mPm;
	private Uri mPackageURI;
	private PackageParser.Package mPkgInfo;
	private boolean localLOGV = false;
	private static String fName = null; 
	
	private ApplicationInfo mAppInfo = null;

	private final int INSTALL_COMPLETE = 1;
	private final int SHOW_DIALOG = 2;
	private final int SHUTDOWN_DIALOG = 3; 
	
	private void initiateInstall() {
		String pkgName = mPkgInfo.packageName;
		// Check if there is already a package on the device with this name
		// but it has been renamed to something else.
		String[] oldName = mPm.canonicalToCurrentPackageNames(new String[] {
				pkgName });
		// If the package was installed under an older name, install it under that current name
		// instead.
		if (oldName != null && oldName.length > 0 && oldName[0] != null) {
			pkgName = oldName[0];
			mPkgInfo.setPackageName(pkgName);
		}
		// Check if package is already installed.
		try {
			mAppInfo = mPm.getApplicationInfo(pkgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			mAppInfo = null;
		}

		int installFlags = 0;
		// if installing on top, retain data
		installFlags |= PackageManager.INSTALL_REPLACE_EXISTING;

		PackageInstallObserver observer = new PackageInstallObserver();
		installPackage(mPackageURI, observer, installFlags,
				mPkgInfo.packageName);
	}

	/**
	 * Installs the file at packageURI in a PackageInstaller session; the result is broadcast to
	 * observer, where there is one, under an action that belongs to this session alone.
	 */
	private void installPackage(Uri packageURI, PackageInstallObserver observer, int flags,
			String installerPackageName) {
		PackageInstaller installer = mPm.getPackageInstaller();
		PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
				PackageInstaller.SessionParams.MODE_FULL_INSTALL);
		params.installFlags |= flags;
		params.setInstallerPackageName(installerPackageName);
		try {
			int sessionId = installer.createSession(params);
			PackageInstaller.Session session = installer.openSession(sessionId);
			OutputStream out = session.openWrite(fName, 0, -1);
			Files.copy(new File(packageURI.getPath()).toPath(), out);
			out.close();

			String action = getPackageName() + ".INSTALL_COMPLETE." + sessionId;
			if (observer != null) {
				registerReceiver(observer, new IntentFilter(action), RECEIVER_NOT_EXPORTED);
			}
			PendingIntent pi = PendingIntent.getBroadcast(this, 0,
					new Intent(action).setPackage(getPackageName()), PendingIntent.FLAG_MUTABLE);
			session.commit(pi.getIntentSender());
			session.close();
		} catch (IOException e) {
			e.printStackTrace();
			// The install failed before commit; the observer still gets its result.
			if (observer != null) {
				observer.packageInstalled(null, PackageManager.INSTALL_FAILED_INTERNAL_ERROR);
			}
		}
	}

	class PackageInstallObserver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			unregisterReceiver(this);
			// Android always sends a status; an installer that sends none means success.
			int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS,
					PackageInstaller.STATUS_SUCCESS);
			packageInstalled(intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME),
					status == PackageInstaller.STATUS_SUCCESS ? PackageManager.INSTALL_SUCCEEDED
							: PackageManager.INSTALL_FAILED_INTERNAL_ERROR);
		}

		/**
		 * Called from onReceive on the main thread; the result is posted to mHandler like every
		 * other step.
		 */
		public void packageInstalled(String packageName, int returnCode) {
			Message msg = mHandler.obtainMessage(INSTALL_COMPLETE);
			msg.arg1 = returnCode;
			mHandler.sendMessage(msg);
		}
	}

	public void startInstallConfirm() {
		// Initiate install
		int installFlags = 0;
		// if installing on top, retain data
		installFlags |= PackageManager.INSTALL_REPLACE_EXISTING;
		installPackage(mPackageURI, null,
				installFlags, mPkgInfo.packageName);
	}
	
	/**
	 * Created during activity construction, so its messages run on the main thread.
	 */
	private Handler mHandler = new Handler() {
		// Number of install results, failed or not, received so far in this run
		int resultCount = 0; 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INSTALL_COMPLETE:
				Log.d("000",  "=======================>resultCount="+resultCount );
				resultCount=resultCount+1; 
				// Dismissal and cleanup happen when there is one result per entry in listFiles;
				// the count then starts again for the next press.
				if(resultCount==listFiles.length)
				{
					Log.d("000",  "=======================>"+"done" );
					resultCount = 0;
					removeFile(); 
					mHandler.sendEmptyMessage(SHUTDOWN_DIALOG); 
				}
				 
				
				break;
				
			case SHOW_DIALOG:
				showDialog(DIALOG1_KEY);

				break;
			case SHUTDOWN_DIALOG:
				dismissDialog(DIALOG1_KEY);
				
				break;
			default:
				break;
			}
		}
	};
	
	
	public void removeFile()
	{
		for (int i = 0; i < listFiles.length; i++) 
		{
			try
			{
				// Same directory the copies were written to in installApk.
				File file = new File(getFilesDir(), listFiles[i]);
				file.delete();
			}
			catch(Exception e)
			{
				
			}
			
		}
	}
	
	/**
     * The keys of different dialog.
     */
    private static final int DIALOG1_KEY = 0;
	
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch(id) {
            case DIALOG1_KEY: {
                // This "Progress Dialog" will wait for processing.
                dialog = new ProgressDialog(this);
                dialog.setTitle("Warning");
                ((ProgressDialog)dialog).setMessage("Please wait a moment while installing...");
                // it will do indefinite-processing.
                ((ProgressDialog)dialog).setIndeterminate(true);
                // Only SHUTDOWN_DIALOG closes this dialog.
                dialog.setCancelable(false);
                break;
            }
            default:
                dialog = null;
                break;
        }
        return dialog;
    }
}
