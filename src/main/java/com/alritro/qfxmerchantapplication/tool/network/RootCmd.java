/*
 * Runs an external command given as an argument array and returns its error output, a newline,
 * then its standard output as one string. Standard output is collected on a second thread while
 * the calling thread reads the error stream, and both streams are read to their end. On any
 * exception, including an empty array or a program that cannot start, it returns "". Once the
 * process has started, its streams are closed and it is destroyed on every path.
 */
package com.alritro.qfxmerchantapplication.tool.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RootCmd {

    /**
     * Example: a command that prints "a" to stdout and "b" to stderr returns "b", newline, "a".
     * Each array element is a separate argument, with no shell parsing.
     */
    public static String exec(String[] cmds) {//执行层,这里主要给一个string数组的参数即可
        Process process = null;
        InputStream errIs = null;
        InputStream inIs = null;

        try {
            //实例化一个ProcessBuilder的类
            ProcessBuilder builder = new ProcessBuilder(cmds);
            //实例化一个ByteArrayOutputStream对象
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            //调用ProcessBuilder对象的start()方法，获取执行结果
            process = builder.start();
            //获得输入流
            inIs = process.getInputStream();
            // stdout is drained on its own thread while stderr is read below, so a child that
            // fills one pipe while the other is still open cannot block both sides.
            final InputStream outIs = inIs;
            final ByteArrayOutputStream outBaos = new ByteArrayOutputStream();
            Thread outReader = new Thread(() -> {
                try {
                    int _read = -1;
                    while ((_read = outIs.read()) != -1) {
                        outBaos.write(_read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            outReader.start();
            //获得错误流
            errIs = process.getErrorStream();
            //把流中的内容以字节的方式，一个字节一个字节的读取出来
            int read = -1;
            while ((read = errIs.read()) != -1) {
                baos.write(read);
            }
            //换个行
            baos.write('\n');
            outReader.join();
            // join makes sure the reader thread has finished writing outBaos before its bytes are
            // appended.
            baos.write(outBaos.toByteArray());
            //把读取到的内容转换成字节数组
            byte[] data = baos.toByteArray();
            //字符串最后的返回值
            return new String(data);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //释放io流以及Process
            try {
                if (errIs != null) {
                    errIs.close();
                }
                if (inIs != null) {
                    inIs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        return "";
    }
}
