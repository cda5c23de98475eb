package com.duowan.mobile.entlive.domain;

/**
 * Marks a configuration of a component container; components and their init settings are keyed
 * by its class.
 */
public interface ContainerConfig {
}
