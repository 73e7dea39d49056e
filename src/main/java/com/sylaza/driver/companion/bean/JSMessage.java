/*
 * JavaScript message holding a command name, Action parameters and a callback command string, each
 * with a plain getter and setter.
 */
package com.sylaza.driver.companion.bean;

public class JSMessage {
    private String command;
    private Action params;
    private String callBackCommand;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Action getParams() {
        return params;
    }

    public void setParams(Action params) {
        this.params = params;
    }

    public String getCallBackCommand() {
        return callBackCommand;
    }

    public void setCallBackCommand(String callBackCommand) {
        this.callBackCommand = callBackCommand;
    }
}
