package org.libsdl.app;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Phone position sent to the ShakeFly flight controller in follow mode: latitude and longitude
 * in degrees times 1e7. getData gives the fields little-endian in declaration order, the three
 * Raw_Int values and the barometric altitude as 32-bit, the rest as one byte.
 */
public class ShakeFlyGpsFollow {
    public int Raw_Int_Latitude;
    public int Raw_Int_Longitude;
    public int Raw_Int_Speed;
    public int Raw_Int_Header;
    public int BarAlt;
    public int RawGpsNum;
    public int KeyState;

    public void setRaw_Int_Latitude(int raw_Int_Latitude) {
        Raw_Int_Latitude = raw_Int_Latitude;
    }

    public void setRaw_Int_Longitude(int raw_Int_Longitude) {
        Raw_Int_Longitude = raw_Int_Longitude;
    }

    public void setRaw_Int_Speed(int raw_Int_Speed) {
        Raw_Int_Speed = raw_Int_Speed;
    }

    public void setRaw_Int_Header(int raw_Int_Header) {
        Raw_Int_Header = raw_Int_Header;
    }

    public void setBarAlt(int barAlt) {
        BarAlt = barAlt;
    }

    public void setRawGpsNum(int rawGpsNum) {
        RawGpsNum = rawGpsNum;
    }

    public void setKeyState(int keyState) {
        KeyState = keyState;
    }

    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(Raw_Int_Latitude).putInt(Raw_Int_Longitude).putInt(Raw_Int_Speed)
                .putInt(Raw_Int_Header).putInt(BarAlt).put((byte) RawGpsNum).put((byte) KeyState);
        return buffer.array();
    }
}
