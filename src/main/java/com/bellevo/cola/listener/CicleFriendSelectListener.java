/*
 * Callback delivering a token, a friend string and a list of integer positions.
 */
package com.bellevo.cola.listener;

import java.util.List;

public interface CicleFriendSelectListener
{
    void selectsucced(String token, String friend, List<Integer> friendpositionlist);

}
