package com.bradalia.login;

/**
 * Login screen of the "hack" build flavours, which SplashActivity opens instead of LoginActivity
 * when no user is logged in. It signs in the same way as LoginActivity.
 */
public class LoginHackActivity extends LoginActivity {
}
