/*
 * Opens streams to read bundled assets or files and to write files; each call may throw
 * IOException.
 */
package com.lorbetro.games.framework.interfaces;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    InputStream readAsset(String path) throws IOException;

    InputStream readFile(String path) throws IOException;

    OutputStream writeFile(String fileName) throws IOException;
}
