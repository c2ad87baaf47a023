/*
 * Builds and starts a view intent for one local file. On Android 7.0 and newer it takes a content
 * URI from the FileProvider, falling back to a file URI; older versions always use a file URI. The
 * MIME type comes from the file name's extension. openFile is the only entry point, and
 * getMimeType depends only on the name.
 */
package com.valtevio.jobmanage.finance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded attachment in another app (an office viewer, PDF reader, image viewer, player).
 * The file is offered through the app's FileProvider, so the viewer gets read permission on it.
 */
public class CallOtherOpeanFile {

    /**
     * Must match the authority of the FileProvider declared for this app.
     */
    private static final String AUTHORITY = "com.valtevio.jobmanage.fileprovider";

    /**
     * Starts a view intent for the file, typed by its extension. The context may be the application
     * context, so the intent runs in a new task. Throws ActivityNotFoundException when no app can open
     * the type; callers catch it.
     */
    public void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        // Apps targeting Android 7.0 and newer get FileUriExposedException when they pass a file
        // URI to another app, so the content URI is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, AUTHORITY, file);
                // The read grant is added only together with the content URI; a file URI carries
                // no grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                // outside the provider's roots: hand over the plain path
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file.getName()));
        context.startActivity(intent);
    }

    // the MIME type for a file name's extension, "*/*" when it has none or it is unknown
    private String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "*/*";
        }
        // "Report.PDF" becomes "pdf" and maps to "application/pdf"; Locale.ROOT keeps the
        // lower-casing the same in every device locale.
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain";
            default:
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return type != null ? type : "*/*";
        }
    }
}
