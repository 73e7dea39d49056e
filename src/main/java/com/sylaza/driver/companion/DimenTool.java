/*
 * Command-line tool that reads the default dimens.xml and writes scaled copies into other resource
 * folders. Each folder in fileNames is paired by index with a factor in rate. Each dimen value is
 * multiplied by its factor, rounded and written back with the original unit. Every other line is
 * copied unchanged. Paths are relative, so it must be run from the project root.
 */
package com.sylaza.driver.companion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class DimenTool {
    //dimens.xml文件名，项目中是这样的值所以不用改
    private static final String DIMEN_NAME = "dimens.xml";
    //生成文件所在目录的前缀
    private static final String fileNameHead = "./app/src/main/res/values-";
    //生成的所有文件名
    private static final String[] fileNames = new String[]{
            "sw390dp/","sw300dp/"};

    /**
     * Scale factors paired by index with fileNames: sw390dp keeps values (×1), sw300dp shrinks
     * them (×0.875).
     */
    private static final double[] rate = new double[]{1,0.875};

    public static void main(String[] args) {
        //读取默认的dimens.xml文件
        File file = new File("./app/src/main/res/values/dimens.xml");
        //分辨率数量要和分辨率对应的比例数量相同
        if (fileNames.length != rate.length){
            // When the two arrays differ in length, the tool quits without output or message.
            return;
        }
        //生成的对应字符串
        StringBuilder[] build = new StringBuilder[fileNames.length];
        for (int i = 0; i < build.length; i++) {
            build[i] = new StringBuilder();
        }
        BufferedReader bufferedReader = null;
        try {
            System.out.println("生成不同分辨率：");
            bufferedReader = new BufferedReader(new FileReader((file)));
            String tempString = null;
            while ((tempString = bufferedReader.readLine()) != null){
                // Each input line is appended once per target folder, so every builder ends up
                // with the same line count as the source file.
                for (int i = 0; i < build.length; i++) {
                    //判断某一行有没有"</dimen>"
                    if (tempString.contains("</dimen>")){
                        // For a line such as <dimen name="x">16dp</dimen>, s1 is the opening tag
                        // up to ">", and s2 is "dp</dimen>" (the two unit characters plus the
                        // closing tag).
                        String s1 = tempString.substring(0,tempString.indexOf(">")+1);
                        String s2 = tempString.substring(tempString.lastIndexOf("<")-2);
                        // The value is taken between ">" and the last two characters before
                        // "</dimen>", so every dimen value must end in a two-letter unit such as
                        // dp or sp. In the example, width is 16.
                        double width = Double.valueOf(tempString.substring(tempString.indexOf(">")+1,tempString.indexOf("</dimen>")-2));
                        //拿到正确的值

                        int resultWidth = (int)Math.round(width * rate[i]);
                        //设置要生成的字符串
                        build[i].append(s1).append(resultWidth).append(s2).append("\n");
                    }else {
                        //如果不是dimen这个节点就不用改动，直接赋值字符串
                        build[i].append(tempString).append("\n");
                    }
                }
            }
            bufferedReader.close();
            //写入对应的文件
            for (int i = 0; i < build.length; i++) {
                // Writes values-sw390dp/dimens.xml and values-sw300dp/dimens.xml under the res
                // folder, replacing any existing content.
                writeFile(fileNameHead + fileNames[i] + DIMEN_NAME,build[i].toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void writeFile(String fileName, String content) {
        FileWriter fw = null;
        PrintWriter pw = null;
        try {
            File f = new File(fileName);
            // mkdir creates only the last directory level, so the res folder itself must already
            // exist.
            if (!f.getParentFile().exists()){
                f.getParentFile().mkdir();
            }
            if (!f.exists()) {
                f.createNewFile();
            }
            fw = new FileWriter(f);
            pw = new PrintWriter(new BufferedWriter(fw));
            // println adds one more line break after content, which already ends with "\n".
            pw.println(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (pw != null) {
            pw.close();
        }
    }

}
