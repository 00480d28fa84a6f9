/*
 * Robolectric tests for ByteArrayEntry. writeTo must emit only count bytes starting at offset and
 * return that count. A Parcel round trip must restore the whole array, the offset, the count and
 * the content type.
 */
package anet.channel.request;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ByteArrayEntryTest {

    private final byte[] bytes = {1, 2, 3, 4, 5, 6};

    @Test
    public void writesTheOffsetCountSlice() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Offset 2 and count 3 over {1,2,3,4,5,6} select indexes 2 to 4, so the output is {3,4,5}.
        assertEquals(3, new ByteArrayEntry(bytes, 2, 3).writeTo(out));
        assertArrayEquals(new byte[]{3, 4, 5}, out.toByteArray());
    }

    @Test
    public void parcelRoundTripKeepsBytesOffsetCountAndContentType() {
        Parcel parcel = Parcel.obtain();
        ByteArrayEntry entry = new ByteArrayEntry(bytes, 1, 4);
        entry.setContentType("application/octet-stream");
        entry.writeToParcel(parcel, 0);
        // Rewinds so that createFromParcel reads from the first value writeToParcel wrote.
        parcel.setDataPosition(0);
        ByteArrayEntry read = ByteArrayEntry.CREATOR.createFromParcel(parcel);
        // The whole array comes back, not just the slice {2,3,4,5}.
        assertArrayEquals(bytes, read.bytes);
        assertEquals(1, read.offset);
        assertEquals(4, read.count);
        assertEquals("application/octet-stream", read.getContentType());
    }
}
