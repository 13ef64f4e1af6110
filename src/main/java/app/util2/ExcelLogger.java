package app.util2;

import h.m.o.d2;
import h.m.o.e2;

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
     * rowIndex is static and shared by every file. It is set to 1 only when the file is created
     * here, just before the header is written.
     */
    public void appendRow(File file, String[] data) {
        try {
            if (!file.exists()) {
                file.createNewFile();
                rowIndex = 1;
                writeHeader(file);
            }
            // Reads the whole workbook and appends one row to sheet 0: the timestamp in cell 0,
            // then data from cell 1. The workbook is then written back over the file.
            FileInputStream fInput = new FileInputStream(file.getAbsolutePath());
            HSSFWorkbook workbook = new HSSFWorkbook(fInput);
            HSSFSheet sheet = workbook.getSheetAt(0);
            HSSFRow row = sheet.createRow(rowIndex);
            HSSFCell cell = row.createCell(0);
            cell.setCellValue(TimeUtils.formatTimestamp(System.currentTimeMillis()));
            for (int i = 0; i < data.length; i++) {
                cell = row.createCell(i+1);
                cell.setCellValue(data[i]);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath());
            workbook.write(fileOutputStream);
            fileOutputStream.flush();
            fInput.close();
            // Advances only after a successful write; an IOException leaves it unchanged.
            rowIndex++;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void writeHeader(File file) {
        try {
            h.i_2 mInputStreamContext = new h.i_2();
            // Overwrites the file with a new workbook holding only the five labels below.
            FileOutputStream mOutputStream = new FileOutputStream(file);
            e2 jxlBook = new e2(mOutputStream, true, mInputStreamContext);
            h.m.l_2 wsheet = jxlBook.c("sheet1", 0);
            h.m.d_2 label = new h.m.d_2(0, 0 , "时间");
            d2 sheet = (d2) wsheet;
            sheet.a(label);
            sheet.a(new h.m.d_2(1, 0 , "距离"));
            sheet.a(new h.m.d_2(2, 0 , "信号强度"));
            sheet.a(new h.m.d_2(3, 0 , "帧率"));
            sheet.a(new h.m.d_2(4, 0 , "码流（Mb）"));
            jxlBook.h();
            jxlBook.b();
        } catch (h.m.n e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
