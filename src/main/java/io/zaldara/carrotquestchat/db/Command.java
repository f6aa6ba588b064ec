/*
 * Room entity for an app's slash command, with a composite primary key of appId and command text,
 * so each command is stored once per app. equals and hashCode use the same two fields, matching
 * the table's notion of identity. Rows are built from a CommandResponse, or by CommandDao_Impl
 * through the five-argument constructor.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import io.zaldara.carrotquestchat.http.models.commands.CommandResponse;

/**
 * A slash command of an app. Two commands are equal when app and command text match.
 */
@Entity(primaryKeys = {"appId", "command"})
public class Command {
    @NonNull
    public String appId;
    @NonNull
    public String command;
    public String description;
    public String type;
    public String usage;

    // Room rebuilds rows with this constructor, since the other one is @Ignore; its parameters
    // follow the column order.
    public Command(@NonNull String appId, @NonNull String command, String description, String type, String usage) {
        this.appId = appId;
        this.command = command;
        this.description = description;
        this.type = type;
        this.usage = usage;
    }

    @Ignore
    public Command(CommandResponse response, String appId) {
        // The response's desc value fills description; the app id comes from the caller.
        this(appId, response.getCommand(), response.getDesc(), response.getType(), response.getUsage());
    }

    public String getCommand() {
        return command;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Command)) return false;
        Command other = (Command) o;
        // description, type and usage are not compared, so two commands that differ only in
        // description are equal.
        return appId.equals(other.appId) && command.equals(other.command);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal commands always produce equal hashes.
        return 31 * appId.hashCode() + command.hashCode();
    }
}
