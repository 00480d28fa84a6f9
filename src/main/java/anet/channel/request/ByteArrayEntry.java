/*
 * Holds a request body as a slice of a byte array, writes that slice to a stream, and moves the
 * whole array, slice bounds and content type through Android parcels, which CREATOR reads back in
 * the same order.
 */
package anet.channel.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayEntry implements BodyEntry {
    int offset = 0;
    int count = 0;
    private String contentType = null;

    byte[] bytes;

    /**
     * Lets CREATOR fill the fields from a parcel.
     */
    ByteArrayEntry() {}

    /**
     * Keeps the caller's array without copying it.
     */
    public  ByteArrayEntry(final byte buffer[], int offset, int count) {
        this.bytes = buffer;
        this.offset = offset;
        this.count = count;
    }
    
    public ByteArrayEntry(final byte buffer[]) {
        // A 10-byte buffer gives offset 0 and count 10.
        this(buffer, 0, buffer.length);
    }
    
    @Override
    public int writeTo(OutputStream out) throws IOException {
        out.write(bytes, offset, count);
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The length comes first so CREATOR can size the array before reading its contents.
        dest.writeInt(bytes.length);
        dest.writeByteArray(bytes);
        dest.writeInt(offset);
        dest.writeInt(count);
        dest.writeString(contentType);
    }

    public static final Parcelable.Creator<ByteArrayEntry> CREATOR = new Creator<ByteArrayEntry>() {
        @Override
        public ByteArrayEntry createFromParcel(Parcel source) {
            ByteArrayEntry entry = new ByteArrayEntry();
            int len = source.readInt();
            entry.bytes = new byte[len];
            source.readByteArray(entry.bytes);
            entry.offset = source.readInt();
            entry.count = source.readInt();
            entry.contentType = source.readString();
            return entry;
        }

        @Override
        public ByteArrayEntry[] newArray(int size) {
            return new ByteArrayEntry[size];
        }
    };

    @Override
    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String ct) {
        this.contentType = ct;
    }
}
