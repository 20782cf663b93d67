/*
 * One Gson instance is built when the class loads and serves both conversions, so every caller
 * gets the same pretty printing and exclusion rules.
 */
package com.pelmedex.utils.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Pretty printed JSON through Gson. Fields and classes marked {@link Exclude} are left out.
 */
public class JsonUtils {
	
	private static final Gson gson = new GsonBuilder().setPrettyPrinting().setExclusionStrategies(new ExclusionStrategy() {
		
		@Override
		public boolean shouldSkipField(FieldAttributes field) {
			return field.getAnnotation(Exclude.class) != null;
		}
		
		@Override
		public boolean shouldSkipClass(Class<?> type) {
			// A class marked Exclude is skipped wherever it appears, so fields of that type are
			// left out even without their own mark.
			return type.getAnnotation(Exclude.class) != null;
		}
	}).create();
	
	public static String toJsonString(Object object) {
		return gson.toJson(object);
	}
	
	public static <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
