/*
 * Sign-in form that hands the server, username and password to its controller when the login
 * button is clicked. The fields and the click are bound by the generated view binder.
 * initializeView hides the server field when the auth context already holds a valid server and
 * prefills it, so the click still sends that server.
 */
package com.lanvolia.lighthouse.v3.auth;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.context.AuthContextItem;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.core.BaseFragment;
import com.lanvolia.lighthouse.v3.ui.BordaConsecutiveOnClickListener;

public class AuthSignInFragment extends BaseFragment<AuthSignInController> {

    public static AuthSignInFragment newInstance() {
        return new AuthSignInFragment();
    }

    @BindView(R.id.txt_server)
    protected BordaFloatEditText textServer;

    @BindView(R.id.txt_username)
    protected BordaFloatEditText textUsername;

    @BindView(R.id.txt_password)
    protected BordaFloatEditText textPassword;

    @BindView(R.id.fragment_v3_auth_sign_in_logo)
    protected ImageView imageViewLogo;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_auth_sign_in;
    }

    @Override
    protected void initializeView() {
        AuthContextItem auth = LighthouseContextContainer.getCurrent().getAuth();

        if (auth.isAuthServerValid()) {
            textServer.setVisibility(View.GONE);

            textServer.setText(auth.getAuthServer());
        }

        // A BordaConsecutiveOnClickListener built with 5 wraps a callback that makes the server
        // field visible again; it is the only place in this fragment that reveals a hidden server
        // field.
        imageViewLogo.setOnClickListener(
                new BordaConsecutiveOnClickListener(
                        5,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textServer.setVisibility(View.VISIBLE);
                            }
                        }
                )
        );
    }

    @OnClick(R.id.btn_login)
    protected void onLoginButtonClick() {
        // Only the server is trimmed; the username and password go as typed, and the activity
        // lowercases the username itself.
        getController().onSignInButtonClick(
                textServer.getText().toString().trim(),
                textUsername.getText().toString(),
                textPassword.getText().toString()
        );
    }
}
