/* Stand-in for the Bukkit API, which no registry here serves. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** Keeps the messages it is sent, and prints each as "[name] message". */
public class CommandSender {
    private final String name;
    private final List<String> messages = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
