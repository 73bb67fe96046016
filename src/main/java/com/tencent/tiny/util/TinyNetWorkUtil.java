/*
 * Measures round-trip time to a host by running the system ping command once and parsing its
 * output. ping collects the command's standard output, and getTime averages the numbers found
 * between "time=" and "ms" on each reply line. A failure to start the process, an exception while
 * reading, or a non-zero exit status yields 0.
 */
package com.tencent.tiny.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TinyNetWorkUtil {
    /**
     * For a line such as "icmp_seq=1 ttl=57 time=12.3 ms" it parses 12.3. If no line contains
     * "time=", the division is 0/0 and the result is NaN.
     */
    private static double getTime(String outString) {
        String lines[] = outString.split("\n");
        double sum = 0;
        int num = 0;
        for (String line : lines) {
            if (line.contains("time=")) {
                double time = Double.parseDouble(line.substring(line.indexOf("time=") + "time=".length(), line.indexOf("ms")));
                sum += time;
                num++;
            }
        }
        return sum / num;
    }

    public static double ping(String ip) {
        Process process = null;
        BufferedReader reader = null;
        StringBuilder outString = new StringBuilder();
        String line;

        // "-c 1" sends a single packet, so the average is just that one reply's time.
        String command = "ping -c 1 " + ip;
        try {
            process = Runtime.getRuntime().exec(command);
            if (process == null) {
                return 0;
            }
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = reader.readLine()) != null) {
                outString.append(line).append("\n");
            }
            // waitFor is called only after the output has been drained, so the child process
            // cannot stall on a full output pipe.
            int status = process.waitFor();
            if (status != 0) {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    return 0;
                }
            }
        }

        double average_time = getTime(outString.toString());
        return average_time;
    }
}
