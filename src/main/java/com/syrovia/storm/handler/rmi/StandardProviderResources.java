package com.syrovia.storm.handler.rmi;

import org.quartz.core.QuartzSchedulerResources;

/**
 * Name, instance id and RMI settings (bind name, registry host and port, registry creation
 * strategy "always", "as_needed" or "never") of an exported channel future.
 */
public class StandardProviderResources extends QuartzSchedulerResources {
}
