package com.renvaza;

import java.io.Serializable;

/**
 * A Hydra service: the project group and the project.
 */
public class ServiceId implements Serializable {
    public final String groupProjectId;
    public final String projectId;

    public ServiceId(String groupProjectId, String projectId) {
        this.groupProjectId = groupProjectId;
        this.projectId = projectId;
    }

    @Override
    public String toString() {
        return groupProjectId + "/" + projectId;
    }
}
