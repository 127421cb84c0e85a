/*
 * Runs command lines by starting a shell process, writing each line to its standard input followed
 * by an exit line, and optionally collecting its standard output and standard error. execute wraps
 * a single command and always asks for output, while executeCommands does the work and packs the
 * exit code and the two joined output strings into a CommandResult. Failures are reported through
 * ErrorReporter instead of being thrown, leaving the result code at -1.
 */
package com.baidu.mshield.system;

import com.baidu.mshield.base.log.ErrorReporter;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * shell命令执行辅助类
 */
public class ShellCommand {

    /**
     * Execute command, collecting its output.
     */
    public static CommandResult execute(String command, boolean useFirstShell) {
        // A one-element array sends a single command down the same path, with output collection
        // turned on.
        return executeCommands(new String[] {
            command
        }, useFirstShell, true);
    }

    /**
     * Execute commands
     * 
     * @param commands
     * @param useFirstShell selects which of the two shell commands is started
     * @param isNeedResultMsg true - need return result message, false - no need
     * to return result message
     * @return The value of commandResult is the exit code of the shell,
     * -1 if it could not be run
     */
    public static CommandResult executeCommands(String[] commands, boolean useFirstShell,
            boolean isNeedResultMsg) {
        int commandResult = -1;
        // Null or empty input never starts a process and gives -1 with both messages null.
        if (commands == null || 0 == commands.length) {
            return new CommandResult(commandResult, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        String success = null;
        String error = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec(useFirstShell ? "" : "");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped; each command is encoded with the platform default
                // charset, ended with a newline and flushed.
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // The exit line ends the shell, so the readLine loops below reach end of stream and
            // waitFor can return.
            os.writeBytes("exit\n");
            os.flush();

            // When this is false, both messages stay null in the result.
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();

                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                String s = null;
                // Standard output is read to its end before standard error is read.
                while ((s = successResult.readLine()) != null) {
                    // Lines are joined with "|" and the trailing separator is removed, e.g. lines
                    // "a" and "b" give "a|b|" and then "a|b"; no output gives an empty string.
                    successMsg.append(s).append("|");
                }

                success = successMsg.toString();
                if (success.length() > 0) {
                    success = success.substring(0, success.length() - 1);
                }

                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s).append("|");
                }

                error = errorMsg.toString();
                if (error.length() > 0) {
                    error = error.substring(0, error.length() - 1);
                }
            }
            // The exit code replaces -1 only when nothing threw before this call.
            commandResult = process.waitFor();
        } catch (IOException e) {
            ErrorReporter.report(e);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        } finally {
            // Streams are closed and the process destroyed even after an exception; a failed close
            // is reported and does not prevent destroy.
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                ErrorReporter.report(e);
            }

            if (process != null) {
                process.destroy();
            }
        }

        // The result is built whether or not an error occurred, so callers check result for -1.
        return new CommandResult(commandResult, success, error);
    }

    /**
     * Shell command running result.
     */
    public static class CommandResult {
        /**
         * Result code.
         */
        public int result;

        /**
         * Message of successful execution.
         */
        public String successMsg;

        /**
         * Message of failed execution.
         */
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "CommandResult{" +
                    "result=" + result +
                    ", successMsg='" + successMsg + '\'' +
                    ", errorMsg='" + errorMsg + '\'' +
                    '}';
        }
    }
}
