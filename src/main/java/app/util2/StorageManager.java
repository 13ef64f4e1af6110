/*
 * Lays out and fills the app's storage under the external files directory. Constructing the
 * singleton sets the static rootPath and creates the whole HY directory tree, so the static path
 * getters return usable paths only after an instance exists. The copy helpers move raw resources
 * and assets into that tree or into the private files directory. createOutputFilePath names new
 * photo and video files by timestamp once a free-space check passes. getModelMusicList keeps a
 * music folder in step with a list of raw resources and returns its entries sorted by id.
 */
package app.util2;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import app.gl.frame.AacFileInfo;
import app.gl.frame.MusicManagerInfo;
import app.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class StorageManager {


    public static StorageManager instance;
    /**
     * Set only by the constructor. Until then it is null, and string concatenation turns it into
     * the text "null" at the start of every derived path.
     */
    public static String rootPath = null;

    /**
     * The first caller's Context is kept, and contexts passed in later calls are ignored.
     */
    public static StorageManager getInstance(Context mContext){
        synchronized (StorageManager.class){
            if (instance == null){
                instance = new StorageManager(mContext);
            }
            return instance;
        }
    }
    public Context context;
    public SimpleDateFormat dateFormat;
    public Date date;

    public StorageManager(Context context) {
        new ArrayList<>();
        this.context = context;
        // rootPath must be set before initStorage, because initStorage builds the directory tree
        // from it.
        rootPath = context.getExternalFilesDir("").getAbsolutePath();
        initStorage();
        date = new Date();
        // File names get millisecond resolution, so two calls in the same millisecond produce the
        // same name.
        dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
    }

    /**
     * 将raw中的音频资源写入到指定子目录下
     *
     * @param audioGroupId
     * @param audioId
     * @param ResId
     */
    public final void writeRawAudio(String audioGroupId, String audioId, int ResId) throws Throwable{
        try (InputStream is = context.getResources().openRawResource(ResId)) {
        final File mFile = new File(resolvePath(audioGroupId), StringUtils.concat(audioId, ".aac"));
        try (FileOutputStream output = new FileOutputStream(mFile)) {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }//读取文件 ，写入程序中
        output.write(bos.toByteArray());
        bos.close();
        is.close();
        output.flush();
        output.close();
        }
        }
    }

    /**
     * 目标文件已存在时直接返回；否则在私有目录中查找文件，找不到则从asset复制到toFilePath
     *
     * @param fileName
     * @param toFilePath  复制的目标路径
     * @return            文件路径，复制出错时返回null
     */
    public  String resolveAssetFile(String fileName,String toFilePath) {
        String fPath = "";
        if (StringUtils.fileExists(toFilePath)){
            return toFilePath;
        }
        File classesFile = context.getFilesDir();
        String[] fls = context.fileList();
        StringBuffer sb = new StringBuffer();
        sb.append(classesFile);
        sb.append(File.separator);
        int index = -1;
        //遍历这个目录下面的所有文件 找到我们的文件
        for (int i = 0; i < fls.length; i++) {
            if(fls[i].contains(fileName)){
                index = i;
                break;
            }
        }
        if(index<0){
            //如果文件不存在，尝试从asset文件夹里面去找，找到就要把文件复制出来
            try {
                String[] files = context.getAssets().list("");
                for (int i = 0; i < files.length; i++) {
                    if(files[i].equals(fileName)){
                        index = i;
                        fPath = files[i];
                        break;
                    }
                }
                // The asset is copied directly to toFilePath, so that file's parent directory must
                // already exist.
                final File mFile = new File(toFilePath);
                try (InputStream is = context.getAssets().open(fPath);
                     FileOutputStream output= new FileOutputStream(mFile)) {
                byte[] buffer = new byte[1024];// 每次存取的字节数
                int length;
                while ((length = is.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                output.flush();
                is.close();
                output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("DevMountUtil", "Exception:" + e.toString());
                return null;
            }
            sb.append(fileName);
            return toFilePath;
        }else{
            sb.append(fls[index]);
            return sb.toString();
        }
    }

    /**
     * 将asset目录下的全部文件递归复制到files目录下（已存在的文件跳过）
     * @param path
     * @return
     */
    public boolean copyAssetDirectory(String path){
        Log.i("DevMountUtil", "copyMVModelFromAssets:" + path);
        try {
            String[] files = context.getAssets().list(path);
            String fPath = "";
            boolean copied = true;
            for (int i = 0; i < files.length; i++) {
                Log.i("DevMountUtil", i + "-----files--" + path + "---"+ files[i]);
                // Entries without a dot are treated as directories and recursed into, so an
                // extensionless asset file is never copied. A failure below makes this call
                // return false.
                if (!files[i].contains(".")) {
                    if (!copyAssetDirectory(path + "/" + files[i])) copied = false;
                    continue;
                }
                // Destination mirrors the asset path: asset directory "model" with entry "a.bin"
                // becomes filesDir + "/model/a.bin".
                File locationFile = new File(context.getFilesDir().toString()+"/"+path+"/"+files[i]);
                Log.i("DevMountUtil", i + "-----files--" + files[i]+" exists:"+locationFile.exists()+"; locationFile.path:"+locationFile.toString());
                // An existing destination is kept as is, even if the asset has since changed. A
                // repeat call therefore copies only files that are still missing.
                if(locationFile.exists()){
                    continue;
                }
                File  parentLocationFile = locationFile.getParentFile();
                // Parent directories are created on demand for nested asset folders.
                if(!parentLocationFile.exists()){
                    parentLocationFile.mkdirs();
                }
                fPath = path+"/"+files[i];
                final File mFile = new File(locationFile.toString());
                try (InputStream is = context.getAssets().open(fPath);
                     FileOutputStream output= new FileOutputStream(mFile)) {
                byte[] buffer = new byte[1024];// 每次存取的字节数
                int length;
                while ((length = is.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                output.flush();
                is.close();
                output.close();
                }
            }
            // False if any nested copy failed. Files copied before the failure stay in place.
            return copied;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DevMountUtil", "Exception:" + e.toString());
            return false;
        }
    }

    /**
     * 在私有目录中查找文件，找不到则从asset复制到私有目录
     * @param fileName
     * @return 文件路径，复制出错时返回null
     */
    public  String copyAssetToInternal(String fileName) {
        String fPath = "";
        File classesFile = context.getFilesDir();
        String[] fls = context.fileList();
        StringBuffer sb = new StringBuffer();
        sb.append(classesFile);
        sb.append(File.separator);
        int index = -1;
        //遍历这个目录下面的所有文件 找到我们的文件
        for (int i = 0; i < fls.length; i++) {
            if(fls[i].contains(fileName)){
                index = i;
                break;
            }
        }
        if(index<0){
            //如果文件不存在，尝试从asset文件夹里面去找，找到就要把文件复制到私有目录下
            try {
                String[] files = context.getAssets().list("");
                for (int i = 0; i < files.length; i++) {
                    if(files[i].equals(fileName)){
                        index = i;
                        fPath = files[i];
                        break;
                    }
                }
                try (InputStream is = context.getAssets().open(fPath);
                     FileOutputStream output= context.openFileOutput(fileName,Context.MODE_PRIVATE)) {
                byte[] buffer = new byte[1024];// 每次存取的字节数
                int length;
                while ((length = is.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                output.flush();
                is.close();
                output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("DevMountUtil", "Exception:" + e.toString());
                return null;
            }
            sb.append(fileName);
            return sb.toString();
        }else{
            sb.append(fls[index]);
            return sb.toString();
        }
    }

    /**
     * Some subdirectory constants are bare names that callers wrap with "/". The dot-prefixed ones
     * already carry leading and trailing slashes and are appended directly.
     */
    public static final String HY_ROOT_DIR = "HY";
    private static final String HY_VIDEO_DIR = "videos";
    private static final String HY_PHOTO_DIR = "photos";
    private static final String HY_THUMB_DIR = "thumb";
    private static final String HY_SD_DIR = "SD";
    private static final String HY_VIDEO_TMP_DIR="/.videoTmp/";
    private static final String HY_AAC_DIR = "/.aacs/";
    private static final String HY_VIDEO_AAC_DIR = "/.videoAac/";
    private static final String HY_PHOTO_AAC_DIR = "/.photoAac/";
    private static final String HY_MUSIC_DIR = "music";
    private static final String HY_SYSTEM_DIR = "system";
    private static final String HY_START_DIR = "start";
    private static final String HY_MANUAL_DIR= "manual";
    public  static final String HY_DB_DIR= "db";
    public  static final String HY_LOG_DIR= "log";
    /**
     * Returns separator + "HY"; all other paths append this to rootPath or to a given base.
     */
    public static String getAppDirName() {
        StringBuilder sb = new StringBuilder();
        sb.append(File.separator);
        sb.append(HY_ROOT_DIR);
        return sb.toString();
   }
    /**
     * Only mediaType 1 selects photos; every other value selects videos, e.g. rootPath +
     * "/HY/videos/" with a trailing slash.
     */
    public static String getPhotoOrVideoPath(int mediaType) {
        boolean flags = mediaType == 1;
        StringBuilder sb = new StringBuilder();
        sb.append(rootPath);
        sb.append(File.separator);
        sb.append(HY_ROOT_DIR);
        sb.append(flags ? "/" + HY_PHOTO_DIR + "/" : "/" + HY_VIDEO_DIR + "/");
        return sb.toString();
    }

    public String getSystemPath() {
        return rootPath + getAppDirName() + "/" + HY_SYSTEM_DIR + "/";
    }

    public String getLogPath() {
        return rootPath + getAppDirName() + "/" + HY_LOG_DIR + "/";
    }

    public static String getDbPath() {
        return rootPath + getAppDirName() + "/" + HY_DB_DIR + "/";
    }

    public String getMusicPath() {
        return rootPath + getAppDirName() + "/" + HY_MUSIC_DIR + "/";
    }

    /**
     * Concatenates subPath without adding a separator, so subPath must begin with "/".
     */
    public String resolvePath(String subPath) {
        return rootPath + getAppDirName() + subPath ;
    }



    /**
     * Unlike getPhotoOrVideoPath, the result has no trailing slash; 1 gives ".../HY/SD/photo" and
     * any other value gives ".../HY/SD/video".
     */
    public static String getSdPath(int mediaType) {
        boolean flags = mediaType == 1;
        StringBuilder sb = new StringBuilder();
        sb.append(rootPath);
        sb.append(File.separator);
        sb.append(HY_ROOT_DIR);
        sb.append(flags ? "/" + HY_SD_DIR + "/photo" : "/" + HY_SD_DIR + "/video");
        return sb.toString();
    }

    //缩略图地址
    public static String getThumbPath(int mediaType) {
        boolean flags = mediaType == 1;
        StringBuilder sb = new StringBuilder();
        sb.append(rootPath);
        sb.append(File.separator);
        sb.append(HY_ROOT_DIR);
        sb.append(flags ? "/" + HY_THUMB_DIR + "/photo" : "/" + HY_THUMB_DIR + "/video");
        return sb.toString();
    }

    public static String getStartPath() {
        return StringUtils.joinPaths(new StringBuilder().append(rootPath), File.separator, HY_ROOT_DIR, "/" + HY_START_DIR);
    }


    public static String getVideoTmpPath() {
        return StringUtils.joinPaths(new StringBuilder().append(rootPath), File.separator, HY_ROOT_DIR, HY_VIDEO_TMP_DIR);
    }

    /**
     * Returns silently either way; the result of mkdirs is not checked.
     */
    public static void makeDirs(String filePath){
        File file = new File(filePath);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    /**
     * Creates every subdirectory that the getters in this class point to, plus the manual
     * directory, under defPath + "/HY". Existing directories are left alone, so repeated calls are
     * harmless.
     */
    public final void createDirectories(String defPath){
        makeDirs(StringUtils.prefixOf(defPath) .append(getAppDirName()).append("/" + HY_VIDEO_DIR + "/").toString());
        makeDirs(defPath + getAppDirName() + "/" + HY_PHOTO_DIR + "/");
        makeDirs(defPath + getAppDirName() + HY_VIDEO_TMP_DIR);
        makeDirs(defPath + getAppDirName() + HY_AAC_DIR);
        makeDirs(defPath + getAppDirName() + HY_VIDEO_AAC_DIR);
        makeDirs(defPath + getAppDirName() + HY_PHOTO_AAC_DIR);
        makeDirs(defPath + getAppDirName() + "/" + HY_MUSIC_DIR + "/");
        makeDirs(defPath + getAppDirName() + "/" + HY_SYSTEM_DIR + "/");
        makeDirs(defPath + getAppDirName() + "/" + HY_THUMB_DIR + "/photo");
        makeDirs(defPath + getAppDirName() + "/" + HY_THUMB_DIR + "/video");
        makeDirs(defPath + getAppDirName() + "/" + HY_SD_DIR + "/photo");
        makeDirs(defPath + getAppDirName() + "/" + HY_SD_DIR + "/video");
        makeDirs(defPath + getAppDirName() + "/" + HY_START_DIR + "");
        makeDirs(defPath + getAppDirName() + "/" + HY_LOG_DIR + "/");
        makeDirs(defPath + getAppDirName() + "/" + HY_MANUAL_DIR + "/");
        makeDirs(defPath + getAppDirName() + "/" + HY_DB_DIR + "/");
    }


    /**
     * the bytes to MB
     *
     * @param bytes
     * @return float
     */
    public static float bytesToMb(long bytes) {
        BigDecimal bigDecimal = new BigDecimal(bytes / 1024 / 1024);
        Log.d("DevMountUtil", "bigDecimal:" + bytes + " setScale:" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return setScale.floatValue();
    }




    /**
     * 获取剩余空间
     *
     * @return long
     */
    public static long getAvailableSize() {
        // Measures the filesystem that holds rootPath.
        StatFs psStatFs = new StatFs(rootPath);

        long bSize = psStatFs.getBlockSize();
        // bSize is a long, so the product is computed in long and large volumes do not overflow
        // int.
        return psStatFs.getAvailableBlocks() * bSize;
    }


    /**
     * mediaType 1 writes a photo .jpg under /photos/, needing at least 1 MB free. mediaType 3
     * writes a temporary .h264 under /.videoTmp/, needing 100 MB. Any other value writes an .mp4
     * under /videos/, needing 150 MB. Returns null when rootPath is empty or space falls short.
     * For example, type 3 gives rootPath + "/HY/.videoTmp/" + timestamp + ".h264".
     */
    public String createOutputFilePath(int mediaType) {
        //create a media file name
        StringBuffer sb = new StringBuffer();
        String typeStr = "/" + HY_PHOTO_DIR + "/";
        String fileExt = ".jpg";
        // 1：照片，3：h264临时视频，其他：mp4视频
        switch (mediaType) {
            case 1:
                typeStr = "/" + HY_PHOTO_DIR + "/";
                fileExt = ".jpg";
                break;
            case 3:
                typeStr = HY_VIDEO_TMP_DIR;
                fileExt = ".h264";
                break;
            default:
                typeStr = "/" + HY_VIDEO_DIR + "/";
                fileExt = ".mp4";
        }
        String path1 = rootPath;
        Log.d("DevMountUtil", "path:" + path1);
        boolean flags = false;
        if (!TextUtils.isEmpty(path1)) {
            switch (mediaType) {
                case 1:
                    // Thresholds compare whole megabytes from bytesToMb, so 149.9 MB free counts
                    // as 149 and fails the video check.
                    if (bytesToMb(getAvailableSize()) >= 1) {
                        flags = true;
                    }
                    break;
                case 3:
                    if (bytesToMb(getAvailableSize()) >= 100) {
                        flags = true;
                    }
                    break;
                default:
                    if (bytesToMb(getAvailableSize()) >= 150) {
                        flags = true;
                    }
                    break;
            }
        }
        if (flags) {
            sb.append(path1);
            sb.append(getAppDirName()).append(typeStr);
            // The shared Date is reused and set to now just before formatting, so the name
            // reflects the moment of this call.
            date.setTime(System.currentTimeMillis());
            sb.append(dateFormat.format(date));
            sb.append(fileExt);
            return sb.toString();
        } else {
            return null;
        }
    }


    /**
     * Both candidate paths are null here, so only the rootPath branch ever runs. The method always
     * logs and returns true, even when rootPath is null and nothing is created.
     */
    public boolean initStorage() {
        String internalPath = null;
        String externalPath = null;
        if (!TextUtils.isEmpty(internalPath)) {
            createDirectories(internalPath);
        } else if (!TextUtils.isEmpty(externalPath)) {
            createDirectories(externalPath);
        } else {
            String path = rootPath;
            if (path != null) {
                createDirectories(path);
            }
        }
        Log.e("DevMountUtil", "internalPath = null/externalPath = null");
        return true;
    }


    /**
     * 将raw中的音乐资源拷贝至path目录下，并返回按id排序的音乐列表
     * @param aacRes 存放音乐资源id
     * @param musicName 存放音乐资源名称（去掉后缀）
     * @param path 存放的子目录
     * @param isFromZero 重新拷贝后是否再次读取列表
     * @return
     */
    public List<MusicManagerInfo> getModelMusicList(int[] aacRes,String[] musicName,String path,boolean isFromZero){
        File folder = new File(resolvePath(path));
        Log.i("DevMountUtil", "getModelMusicListFromRaw:"+resolvePath(path)+" "+folder.exists());
        List<MusicManagerInfo> musicInfoList = new ArrayList<>();
        if(folder.exists()){
            File[] files= folder.listFiles();
            for(File aacFile:files){
                if(aacFile.getAbsolutePath().contains(".aac")&&aacFile.getName().startsWith("mv_")){
                    String assetFile = aacFile.getName();
                    String[] settings = assetFile.split("_");
                    int duration = 30;
                    if(settings.length>=4){
                        try {
                            duration = Integer.parseInt(settings[3].replace("s", ""));
                        } catch (Exception ex) {
                            // 解析失败时使用默认时长30
                        }
                        int local_musicId = Integer.parseInt(settings[2]);
                        AacFileInfo aacFileInfo = new AacFileInfo(local_musicId,aacFile.getAbsolutePath(), duration, assetFile, aacFile.getName());
                        musicInfoList.add(new MusicManagerInfo(aacFileInfo));
                    }
                }
            }
        }
        // A count mismatch rebuilds the folder. Every file in it is deleted, then each raw
        // resource is rewritten, so musicName needs at least aacRes.length entries. With
        // isFromZero true, the method recurses once with false to rescan, which bounds the rebuild
        // to a single pass. With false, it returns the list built before rewriting.
        if(musicInfoList.size()!=aacRes.length) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            for (int i = 0; i < aacRes.length; i++) {
                try {
                     writeRawAudio(path, musicName[i], aacRes[i]);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Log.e("DevMountUtil", "getModelMusicListFromRaw throwable:" + throwable.toString() + " " + aacRes.length);
                }
            }
            if(isFromZero){
                return  getModelMusicList(aacRes,musicName,path,false);
            }
        }
        if(musicInfoList.size()>0){
            // Sorts ascending by local id. The subtraction comparator assumes ids are small enough
            // not to overflow.
            Collections.sort(musicInfoList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return ((MusicManagerInfo) lhs).aacInfo.localId  - ((MusicManagerInfo) rhs).aacInfo.localId;
                }
            });
        }
        Log.i("DevMountUtil", "getModelMusicListFromRaw throwable:"+musicInfoList.size());
        return musicInfoList;
    }

    /**
     * 清空文件夹
     * @param folderFile
     * @return
     */
    public static boolean clearDirectoryContents(File folderFile) {
        Log.i("DevMountUtil", "cleanLocalDirectory:"+folderFile.getAbsolutePath());
        if(folderFile.exists()){
            // 递归删除目录中的子目录下
            if (folderFile.isFile()) {
                folderFile.delete();
            } else if (folderFile.isDirectory()) {
                File[] files = folderFile.listFiles();
                for (File f : files) {
                    deleteRecursive(f);
                }
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     * @param fileOrDirectory
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if(fileOrDirectory.exists()){
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                for (File f : files) {
                    deleteRecursive(f);
                }
            }
            fileOrDirectory.delete();
            return true;
        }else{
            return false;
        }
    }

    /**
     * Copies in 100 KB chunks and creates or overwrites toPath. Any exception is printed and turns
     * into false, which can leave a partial file at toPath.
     */
    public static boolean copyFile(String srcPath,String toPath) {
        try {
            try (InputStream is = new FileInputStream(srcPath);
                 FileOutputStream output = new FileOutputStream(toPath)) {
            byte[] bytefer = new byte[1024 * 100];
            int readLength = 0;
            while ((readLength =is.read(bytefer)) > 0) {
                output.write(bytefer, 0, readLength);
            }
            is.close();
            output.close();
            }
            return  true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
