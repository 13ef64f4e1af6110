/*
 * Appends timestamped rows to an .xls log through one shared instance. When the target file is
 * missing, it is created and given a header row with JExcelAPI. Every append then loads the whole
 * workbook with Apache POI, adds one row after the last used row of sheet 0, and writes the full
 * workbook back over the file. The static rowIndex is recomputed from the sheet on each call, so
 * it always reflects the last file written rather than a per-file counter.
 */
package app.util2;

import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.WritableWorkbookImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelLogger {
    public static ExcelLogger instance;

    /**
     * Lazily creates the instance under the class lock, so concurrent first calls still share one
     * logger.
     */
    public static ExcelLogger getInstance() {
        synchronized (ExcelLogger.class) {
            if (instance == null) {
                instance = new ExcelLogger();
            }
            return instance;
        }

    }
    // 下一条记录要写入的行号
    public static int rowIndex;

    /**
     * rowIndex is static and shared by every file. It is set from the last row of the sheet
     * before each row is appended.
     */
    public void appendRow(File file, String[] data) {
        try {
            // The header must be written before the POI read below, so that a new file already
            // holds a valid workbook with a sheet at index 0.
            if (!file.exists()) {
                file.createNewFile();
                // This value is overwritten at once from the sheet's last row further down.
                rowIndex = 1;
                writeHeader(file);
            }
            FileInputStream fInput = new FileInputStream(file.getAbsolutePath());
            HSSFWorkbook workbook;
            try {
                workbook = new HSSFWorkbook(fInput);
            } finally {
                fInput.close();
            }
            HSSFSheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based. With only the header present it returns 0, so the new
            // row goes to index 1 directly below the header.
            rowIndex = sheet.getLastRowNum() + 1;
            HSSFRow row = sheet.createRow(rowIndex);
            HSSFCell cell = row.createCell(0);
            // Column 0 always holds the current time, and data[i] goes to column i+1. Four entries
            // therefore fill the distance, signal strength, frame rate and bitrate (Mb) columns,
            // and any extra entries get no header.
            cell.setCellValue(TimeUtils.formatTimestamp(System.currentTimeMillis()));
            for (int i = 0; i < data.length; i++) {
                cell = row.createCell(i+1);
                cell.setCellValue(data[i]);
            }
            // The whole file is replaced on every append, so the work per call grows with the
            // number of rows already logged.
            FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath());
            try {
                workbook.write(fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            fInput.close();
            // After a successful call, rowIndex points one past the row just written.
            rowIndex++;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates or overwrites the file as a one-sheet workbook named "sheet1". Row 0 gets five
     * labels: time, distance, signal strength, frame rate and bitrate in Mb. Write and IO errors
     * are only printed.
     */
    public final void writeHeader(File file) {
        try {
            WorkbookSettings mInputStreamContext = new WorkbookSettings();
            FileOutputStream mOutputStream = new FileOutputStream(file);
            WritableWorkbookImpl jxlBook = new WritableWorkbookImpl(mOutputStream, true, mInputStreamContext);
            WritableSheet wsheet = jxlBook.createSheet("sheet1", 0);
            Label label = new Label(0, 0 , "时间");
            WritableSheet sheet = wsheet;
            sheet.addCell(label);
            sheet.addCell(new Label(1, 0 , "距离"));
            sheet.addCell(new Label(2, 0 , "信号强度"));
            sheet.addCell(new Label(3, 0 , "帧率"));
            sheet.addCell(new Label(4, 0 , "码流（Mb）"));
            jxlBook.write();
            jxlBook.close();
        } catch (WriteException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
