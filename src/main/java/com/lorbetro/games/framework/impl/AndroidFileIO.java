/*
 * Opens read streams on apk assets and read or write streams on files in the app's private files
 * folder; callers close them.
 */
package com.lorbetro.games.framework.impl;

import android.content.Context;

import com.lorbetro.games.framework.interfaces.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets from the apk; files in the app's private files folder.
 */
public class AndroidFileIO implements FileIO {
	private final Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readAsset(String path) throws IOException {
		return context.getAssets().open(path);
	}

	@Override
	public InputStream readFile(String path) throws IOException {
		// Paths are relative to getFilesDir; a missing file throws.
		return new FileInputStream(new File(context.getFilesDir(), path));
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException {
		// FileOutputStream truncates an existing file, so writing replaces its contents.
		return new FileOutputStream(new File(context.getFilesDir(), fileName));
	}
}
