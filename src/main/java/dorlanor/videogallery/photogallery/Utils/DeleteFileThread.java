/*
 * Runs UtillConstant.deleteFile on one file or folder tree in its own thread, keeping recursive
 * deletion off the caller's thread.
 */
package dorlanor.videogallery.photogallery.Utils;

import java.io.File;

class DeleteFileThread extends Thread {
    private final File child;

    DeleteFileThread(File child) {
        this.child = child;
    }

    @Override
    public void run() {
        UtillConstant.deleteFile(this.child);
    }
}
