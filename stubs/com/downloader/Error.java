// Replacement of PRDownloader's Error (small working replacement written from the app's callers).
package com.downloader;

/** Why a download failed: the connection (an IOException) or the server (an HTTP error status). */
public class Error {
    private final boolean connectionError;
    private final boolean serverError;
    private final String message;

    Error(boolean connectionError, boolean serverError, String message) {
        this.connectionError = connectionError;
        this.serverError = serverError;
        this.message = message;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public boolean isServerError() {
        return serverError;
    }

    @Override
    public String toString() {
        return "Error{" + message + "}";
    }
}
