/*
 * Parses GIF bytes into a GifHeader of frame metadata without decoding any pixels. setData resets
 * all state and wraps the bytes in a ByteBuffer. parse then reads the signature, the logical
 * screen descriptor and an optional global color table, and loops over the blocks. A graphic
 * control extension starts a new GifFrame. The next image descriptor fills that frame with its
 * geometry, its local color table and the offset of its compressed data, then appends it to the
 * header. Every read helper shares the buffer position and reports failure by setting
 * header.status non-zero, which hasError checks to end the loops.
 */
package com.vivo.ad.view.gif;

import app.crypto.text.XorDecoder;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Gif解码器.
 */
public class GifDecoder {
    private ByteBuffer buffer;              // GIF原始数据（流的方式，按索引操作）
    /**
     * Holds the data of the last sub-block read by readBlock. A sub-block's size byte is read
     * unsigned, so it is at most 255 and always fits.
     */
    private final byte[] blockBuffer = new byte[256];    // 数据块的最大长度为256字节
    private GifHeader header;               // GIF结构描述者
    /**
     * Size byte of the last readBlock call; readLoopCount stops when it reaches the zero-length
     * terminator.
     */
    private int blockSize = 0;              // 块大小

    /**
     * 读单个字节
     *
     * @return 返回一个字节的数据 (全部返回int)
     */
    private int readByte() {
        int currentByte = 0;
        try {
            // Masking makes the result unsigned, so byte -1 becomes 255. On underflow the method
            // returns 0 and flags the error, and callers keep getting zeros until they check
            // hasError.
            currentByte = buffer.get() & 0xFF;
        } catch (Exception e) {
            header.status = 1;
        }
        return currentByte;
    }

    /**
     * Reads an image descriptor after its 0x2C byte. All four geometry fields are little-endian
     * shorts.
     */
    private void readFrame() {
        header.currentFrame.x = readShort();    // 从0开始的图片X位置偏移
        header.currentFrame.y = readShort();    // 从0开始的图片Y位置偏移
        header.currentFrame.width = readShort();    // 帧图片宽
        header.currentFrame.height = readShort();    // 帧图片高

        int packedFields = readByte();          // 打包Field域 第0个字节
        boolean localColorTableFlag = (packedFields & 0x80) != 0;
        // Same size rule as the global table: low bits 3 give 2^(3+1) = 16 colors.
        int localColorTableSize = (int) Math.pow(2, (packedFields & 0x7) + 1);
        header.currentFrame.interlace = (packedFields & 0x40) != 0;     // 是否交织显示

        if (localColorTableFlag) {
            header.currentFrame.lct = readColorTable(localColorTableSize);    // 获取该帧的LCT
        } else {
            header.currentFrame.lct = null;       // 没有该帧的LCT
        }
        // Only the start offset of the compressed data is kept, because the data itself is skipped
        // here rather than decoded.
        header.currentFrame.bufferFrameStart = buffer.position();    // 压缩数据帧的真实数据偏移量
        skipExtension();
        // A frame whose data runs past the end is neither counted nor added.
        if (hasError()) { return; }

        header.frameCount++;
        header.frames.add(header.currentFrame);
    }

    private int readBlock() {
        // Returns the number of bytes copied, which is 0 for a terminator or on underflow. A bulk
        // get either copies all count bytes or throws without copying, so the loop runs at most
        // once.
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count;
                while (n < blockSize) {
                    count = blockSize - n;
                    buffer.get(blockBuffer, n, count);
                    n += count;
                }
            } catch (Exception e) {
                header.status = 1;
            }
        }
        return n;
    }

    /**
     * Loops until the 0x3B trailer or an error; any other leading byte flags an error.
     */
    private void readContents() {
        boolean done = false;
        while (!(done || hasError())) {
            int code = readByte();
            switch (code) {
                case 0x21:      // GIF的拓展块的起始字节 0x21 (ASCII英文的!)
                    // 块类型标识字节
                    code = readByte();
                    switch (code) {
                        case 0xf9:
                            // 图形控制拓展块
                            header.currentFrame = new GifFrame();
                            readGraphicControl();
                            break;
                        case 0x01:
                            // 纯文本拓展块
                            skipBlocks();
                            break;
                        case 0xff:
                            readBlock();
                            // Builds the application identifier from the first 11 bytes of the
                            // block. Only a match with the expected constant leads to reading the
                            // loop count.
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) blockBuffer[i];
                            }
                            if (app.equals(XorDecoder.decode(new byte[]{ }, 83))) {
                                // 应用扩展，读其循环次数
                                readLoopCount();
                            } else {
                                skipBlocks();
                            }
                            break;
                        case 0xfe:
                            skipBlocks();
                            break;
                        default:
                            skipBlocks();
                            break;
                    }
                    break;
                case 0x2C:      // GIF描述符的第一个字节为 , (ASCII中为44)
                    // 每个帧都用一个GIF描述符单独描述
                    if (header.currentFrame == null) {
                        header.currentFrame = new GifFrame();
                    }
                    readFrame();
                    break;
                case 0x3b:
                    done = true;
                    break;
                default:
                    header.status = 1;
                    break;
            }
        }
    }

    // 图形控制拓展块 读取函数
    private void readGraphicControl() {
        readByte(); // block size

        int packed = readByte();    // packed fields
        // Disposal lives in bits 2–4; for example, packed 0x09 gives (0x08 >> 2) = 2. An
        // unspecified value of 0 is mapped to 1.
        header.currentFrame.dispose = (packed & 0x1c) >> 2;    // 处置方式
        if (header.currentFrame.dispose == 0) {
            header.currentFrame.dispose = 1;      // 不处理
        }
        header.currentFrame.transparency = (packed & 1) != 0;//检测透明色标志是否设置
        int delayInHundredthsOfASecond = readShort();   //每10毫秒为一个单位
        // The delay is in hundredths of a second, and values below 3 become 10. So 1 gives 100 ms
        // and 5 gives 50 ms.
        header.currentFrame.delay = ((delayInHundredthsOfASecond < 3) ? 10 : delayInHundredthsOfASecond) * 10;

        // transparent color index
        header.currentFrame.transIndex = readByte();
        // Consumes the zero terminator of the extension.
        readByte(); // block end
    }

    // GIF头+全局色表信息
    private void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        // Six signature bytes are read, but only their prefix is compared.
        if (!id.startsWith(XorDecoder.decode(new byte[]{}, 184))) {
            header.status = 1;
            return;
        }
        readLogicalScreen();
        if (header.gctFlag && !hasError()) {//有全局色表，且解码没错
            header.gct = readColorTable(header.gctSize);//全局色表大小
            if (header.gct != null) {
                // bgIndex is 0–255 and the table is always 256 entries long, so the index stays in
                // bounds.
                header.bgColor = header.gct[header.bgIndex]; //背景色
            }
        }
    }

    // 读逻辑屏幕标识符，7字节
    private void readLogicalScreen() {
        // 逻辑屏幕宽和高
        header.width = readShort();
        header.height = readShort();

        int packed = readByte();
        header.gctFlag = (packed & 0x80) != 0;// 是否有全局色表
        // 2 << N equals 2^(N+1); N = 7 gives the largest table of 256 colors.
        header.gctSize = 2 << (packed & 7);  // 全局色表的大小
        header.bgIndex = readByte();  // 背景色
        header.pixelAspect = readByte();  // 像素纵横比
    }

    // 读取应用扩展块，获取GIF的循环次数
    private void readLoopCount() {
        // Scans sub-blocks until the terminator. A sub-block whose first byte is 1 carries a
        // little-endian count, so bytes 0x05 and 0x00 give 5.
        do {
            readBlock();
            if (blockBuffer[0] == 0x1) {    // Only one sub-block
                int b1 = blockBuffer[1] & 0xFF;
                int b2 = blockBuffer[2] & 0xFF;
                header.loopCount = (b2 << 8) | b1;
            }
        } while ((blockSize > 0) && !hasError());
    }

    // 2个字节
    private int readShort() {
        // Java evaluates left to right, so the low byte is read first; bytes 0x10 then 0x01 give
        // 0x0110 = 272.
        return readByte() | (readByte() << 8);
    }

    /**
     * Clears everything so one decoder can be reused for new data.
     */
    private void reset() {
        buffer = null;
        Arrays.fill(blockBuffer, (byte) 0);
        header = new GifHeader();
        blockSize = 0;
    }

    // 滑过块
    private void skipBlocks() {
        int blockSize;
        do {
            blockSize = readByte();
            ((Buffer) buffer).position(Math.min(buffer.position() + blockSize, buffer.limit()));
        } while (blockSize > 0);
    }

    // 跳过拓展块
    private void skipExtension() {
        // Reads and discards the first byte of the image data, then skips its sub-blocks.
        readByte(); // block type
        skipBlocks();
    }

    /**
     * 设置要解码的GIF数据.
     * 该接口用来接收数据，然后调用parse接口去解码。
     * @param data 要解码的GIF数据
     * @return 当前解码器
     */
    public GifDecoder setData(byte[] data) {
        reset();
        if (data != null) {
            buffer = ByteBuffer.wrap(data);
            ((Buffer) buffer).rewind();
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer = null;
            // Status 2 marks missing input; parse returns the header untouched.
            header.status = 2;
        }
        return this;
    }

    /**
     * 解析GIF数据的核心接口.
     * 该接口逻辑比较固定，里面的具体操作过程被拆分成了不同的函数来执行。
     * @return the header
     */
    public GifHeader parse() {
        if (buffer == null) {
            return header;
        }
        if (hasError()) {
            return header;
        }
        readHeader();
        if (!hasError()) {
            readContents();//读取内容
            if (header.frameCount < 0) {
                header.status = 1;
            }
        }
        return header;
    }

    /**
     * 读色表.
     * 逐个按字节读取RGB分量，组合成int颜色值。
     * @param ncolors the number of colors to read
     * @return 色表的RGB格式的int数组
     */
    private int[] readColorTable(int ncolors) {
        // Reads all 3·n bytes in one bulk get, so a short table fails as a whole and returns null
        // with the error flagged. The result always has 256 slots whatever n is. For example, r =
        // 0x12, g = 0x34, b = 0x56 gives 0xFF123456.
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];

        try {
            buffer.get(c);
            tab = new int[256]; // 一个颜色使用一个int数
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) c[j++]) & 0xff;
                int g = ((int) c[j++]) & 0xff;
                int b = ((int) c[j++]) & 0xff;
                // 不透明的ARGB颜色
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        } catch (BufferUnderflowException e) {
            header.status = 1;
            tab = null;
        }
        return tab;
    }

    private boolean hasError() {
        return header.status != 0;
    }
}
