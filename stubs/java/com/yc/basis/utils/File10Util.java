// Stand-in for com.yc.basis: saves a bitmap as a PNG in the app's own files.
package com.yc.basis.utils;

import android.graphics.Bitmap;

import com.yc.basis.entrance.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class File10Util {
    public static File saveBitmap(String name, Bitmap bitmap) {
        File file = new File(MyApplication.context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toaster.toast("保存失败");
        }
        return file;
    }
}
