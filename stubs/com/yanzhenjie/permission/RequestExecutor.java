// Stand-in for the AndPermission library's RequestExecutor: execute() goes on with a paused request.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();
}
