/*
 * Forwards every Reader operation to a wrapped reader held in a protected, non-final field.
 * Subclasses override only the calls they change and may replace the wrapped reader.
 */
package unnamed;

import com.github.penfeizhou.animation.io.Reader;

import java.io.IOException;
import java.io.InputStream;

public abstract class ReaderDelegate implements Reader {
    protected Reader reader;

    public ReaderDelegate(Reader reader) {
        this.reader = reader;
    }

    @Override
    public int available() throws IOException {
        return this.reader.available();
    }

    @Override
    public void close() throws IOException {
        this.reader.close();
    }

    @Override
    public byte peek() throws IOException {
        return this.reader.peek();
    }

    @Override
    public int position() {
        return this.reader.position();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.reader.read(buffer, offset, length);
    }

    @Override
    public void reset() throws IOException {
        this.reader.reset();
    }

    @Override
    public long skip(long count) throws IOException {
        return this.reader.skip(count);
    }

    @Override
    public InputStream toInputStream() throws IOException {
        // Rewinds first, so the stream starts at the beginning and not at the current position.
        // reset() is virtual, so a subclass override runs here.
        reset();
        return this.reader.toInputStream();
    }
}
