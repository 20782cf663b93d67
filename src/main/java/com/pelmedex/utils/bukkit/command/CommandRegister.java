/*
 * Finds the classes directly inside one package of the plug-in's own jar or class folder, creates
 * each concrete BaseCommand type through its constructor that takes the Plugin, and registers it
 * in the server's command map. findClassNames turns the code source into class names, registerAll
 * loads and filters them, and RegisteredCommand adapts each BaseCommand to Bukkit's Command,
 * sending execute on to run. Any reflective, I/O or URI failure ends the loop as an
 * IllegalStateException, and commands registered before it stay registered.
 */
package com.pelmedex.utils.bukkit.command;

import com.google.common.base.Joiner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class CommandRegister {
	
	/**
	 * Creates every BaseCommand of the package in the plug-in's own jar or class folder, through
	 * its (Plugin) constructor, and registers its name and aliases in the server's command map.
	 */
	public static void registerAll(Plugin plugin, String package_name) {
		try {
			// Bukkit has no getter for the command map; servers keep it in this field.
			Field field = plugin.getServer().getClass().getDeclaredField("commandMap");
			field.setAccessible(true);
			CommandMap command_map = (CommandMap) field.get(plugin.getServer());
			// The trailing slash limits matches to this package: "a.b" becomes "a/b/", which
			// "a/bc/X.class" does not start with.
			for (String class_name : findClassNames(plugin, package_name.replace('.', '/') + "/")) {
				Class<?> type = Class.forName(class_name, true, plugin.getClass().getClassLoader());
				// Interfaces count as abstract too, so only concrete command classes are created.
				if (BaseCommand.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
					Constructor<?> constructor = type.getDeclaredConstructor(Plugin.class);
					constructor.setAccessible(true);
					// The lower-cased plug-in name is the fallback prefix, so the command can also
					// be typed as name:command.
					command_map.register(plugin.getName().toLowerCase(), new RegisteredCommand((BaseCommand<?>) constructor.newInstance(plugin)));
				}
			}
		} catch (ReflectiveOperationException | IOException | URISyntaxException e) {
			throw new IllegalStateException("Could not register the commands of " + package_name, e);
		}
	}
	
	/**
	 * @return the top-level classes directly in the path
	 */
	private static List<String> findClassNames(Plugin plugin, String path) throws IOException, URISyntaxException {
		File source = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
		List<String> files = new ArrayList<String>();
		if (source.isDirectory()) {
			String[] names = new File(source, path).list();
			// File.list gives null when the folder is missing, and that yields no classes rather
			// than an exception.
			for (String name : names == null ? new String[0] : names) {
				files.add(path + name);
			}
		} else {
			try (JarFile jar = new JarFile(source)) {
				for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
					files.add(entries.nextElement().getName());
				}
			}
		}
		List<String> class_names = new ArrayList<String>();
		for (String file : files) {
			// Names outside the path become "/" and fail the check below. With path "a/b/",
			// "a/b/Foo.class" is kept, while "a/b/sub/Bar.class" and "a/b/Foo$1.class" are
			// dropped.
			String name = file.startsWith(path) ? file.substring(path.length()) : "/";
			if (name.endsWith(".class") && !name.contains("/") && !name.contains("$")) {
				class_names.add(file.substring(0, file.length() - 6).replace('/', '.'));
			}
		}
		return class_names;
	}
	
	private static class RegisteredCommand extends Command {
		
		private final BaseCommand<?> command;
		
		private RegisteredCommand(BaseCommand<?> command) {
			super(command.getCommandName(), Joiner.on('\n').join(command.getCommandDescription()), Joiner.on('\n').join(command.getCommandUsage()),
					command.getCommandAliases() == null ? new ArrayList<String>() : Arrays.asList(command.getCommandAliases()));
			this.command = command;
		}
		
		@Override
		public boolean execute(CommandSender sender, String label, String[] args) {
			command.run(sender, label, args);
			// Returning true keeps Bukkit from sending its own usage text.
			return true;
		}
	}
}
