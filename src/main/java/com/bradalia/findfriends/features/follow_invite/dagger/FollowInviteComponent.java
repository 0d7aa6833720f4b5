package com.bradalia.findfriends.features.follow_invite.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule;
import com.bradalia.findfriends.features.follow_invite.FollowInviteActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * Activity-scoped graph; BradaliaComponent must expose the API factory, schedulers hook, network
 * utils and preference handler these modules use.
 */
@ActivityScope
@Component(dependencies = {BradaliaComponent.class}, modules = {ProfileApiModule.class, FollowInviteModule.class, FindFriendsApiProviderModule.class})
public interface FollowInviteComponent {
    void inject(FollowInviteActivity followInviteActivity);
}
